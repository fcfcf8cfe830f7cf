package app.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.inputmethod.latin.LatinIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.keyboard.stub.LicenceServiceStandIn;

/**
 * The keyboard's licence checks (when it starts, and at boot) ask the refusing licence service:
 * the keyboard stays unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    @Test
    public void refusedLicenceLeavesTheKeyboardUnlicensed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(ServiceStarterReceiver.licenceServiceIntent(),
                new ComponentName(app, LicenceServiceStandIn.class.getName()), new LicenceServiceStandIn());
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        SharedPreferences prefs = PrefUtil.getPreferences(ime);

        // The keyboard asked on start, kept the refusal and unbound.
        assertTrue(prefs.getAll().containsValue(Boolean.FALSE));
        assertFalse(prefs.getAll().containsValue(Boolean.TRUE));
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
        prefs.edit().clear().commit();

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(boot);
        // DefaultsReceiver, registered for it too, stops at its input method service name (hidden: "" here)
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        shadowOf(Looper.getMainLooper()).idle();
        ServiceStarterReceiver receiver = (ServiceStarterReceiver) shadowApp.getReceiversForIntent(boot).stream()
                .filter(r -> r instanceof ServiceStarterReceiver).findFirst().get();
        for (int i = 0; i < 500 && ServiceStarterReceiver.getConnection(receiver) != null; i++) {
            Thread.sleep(10);
        }

        // The task unbound and kept the refusal: the licence flag is off, nothing is on.
        assertNull(ServiceStarterReceiver.getConnection(receiver));
        assertTrue(prefs.getAll().containsValue(Boolean.FALSE));
        assertFalse(prefs.getAll().containsValue(Boolean.TRUE));
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }
}
