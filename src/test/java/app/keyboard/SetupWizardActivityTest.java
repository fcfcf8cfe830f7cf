/*
 * Walks the setup wizard's enable step. With the keyboard listed but not enabled, the wizard
 * starts on STEP_ENABLE, its button opens the system input method settings, and a handler message
 * is left pending to poll. Once the shadow input method manager reports the keyboard enabled,
 * running the looper lets that check start the wizard again.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardActivityTest {

    @Test
    public void enableStepOpensInputMethodSettingsAndWaits() {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        // An InputMethodInfo naming this package's LatinIME, so the wizard can find its keyboard
        // among the listed methods.
        InputMethodInfo keyboard = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "keyboard", null);
        shadowOf(imm).setInputMethodInfoList(List.of(keyboard));
        SetupWizardActivity activity = Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
        assertEquals(SetupWizardActivity.STEP_ENABLE, activity.step);
        assertTrue(activity.actionButton.getParent() instanceof SetupStartIndicator);

        activity.actionButton.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.getAction());
        // A pending message with what 0 on imeCheckHandler is the check that watches for the
        // keyboard to be enabled.
        assertTrue(activity.imeCheckHandler.hasMessages(0));

        shadowOf(imm).setEnabledInputMethodInfoList(List.of(keyboard));
        // 200 ms of looper time lets the pending check run against the now-enabled list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once the keyboard is enabled, the wizard starts itself again.
        assertEquals(SetupWizardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
