/*
 * Checks that Robolectric starts the application as KeyboardApplication and that its creation
 * stores that same object in both AppContextHolder fields, application and appContext.
 */
package com.zebra.mdna.enterprisekeyboard;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.keyboard.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardApplicationTest {

    @Test
    public void onCreateHoldsTheApplicationForTheRestOfTheProgram() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KeyboardApplication);
        assertSame(app, AppContextHolder.application);
        assertSame(app, AppContextHolder.appContext);
    }
}
