/*
 * Backs a PreferenceStore3 setting with vibration durations. Reads go through KeyboardSettings,
 * writes and removals edit SharedPreferences under the given key, and feedback vibrates with
 * FeedbackManager.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.lifecycle.runtime2.R;

public class PreferenceStore2 implements PreferenceStore3 {
    public final SharedPreferences preferences;
    public final Resources resources;

    public PreferenceStore2(SettingsFragment target, SharedPreferences preferences, Resources resources) {
        this.preferences = preferences;
        this.resources = resources;
    }

    @Override public int readValue(String key) {
        return KeyboardSettings.getVibrationDuration(preferences, resources);
    }

    @Override public int readDefaultValue(String key) {
        return KeyboardSettings.getDefaultVibrationDuration(resources);
    }

    @Override public void writeValue(int value, String key) {
        // apply() queues the change asynchronously, so the write is not yet on disk when this
        // returns.
        preferences.edit().putInt(key, value).apply();
    }

    @Override public void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override public void feedbackValue(int value) {
        FeedbackManager.getInstance().vibrate(value);
    }

    @Override public String getValueText(int vibrationDuration) {
        // A negative duration is shown as the system-default label; otherwise the number is
        // formatted into the milliseconds string, for example 20.
        if (vibrationDuration < 0) {
            return resources.getString(R.string.settings_system_default);
        }
        return resources.getString(R.string.abbreviation_unit_milliseconds, vibrationDuration);
    }
}
