package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardActivityTest {

    @Test
    public void enableStepOpensInputMethodSettingsAndWaits() {
        SetupWizardActivity activity = Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
        assertEquals(SetupWizardActivity.STEP_ENABLE, activity.step);

        activity.actionButton.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
        assertTrue(activity.imeCheckHandler.hasMessages(0));
    }
}
