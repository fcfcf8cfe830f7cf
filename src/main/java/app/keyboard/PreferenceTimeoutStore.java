/*
 * Stores integer timeout settings in SharedPreferences, keyed by property name, with one fixed
 * default shared by every key, and formats a timeout as a localized milliseconds string.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.lifecycle.runtime2.R;

public class PreferenceTimeoutStore implements PreferenceStore3 {
    public final SharedPreferences prefs;
    public final int defaultTimeout;
    public final Resources resources;

    public PreferenceTimeoutStore(DebugSettingsFragment settings, SharedPreferences prefs, int defaultTimeout, Resources resources) {
        this.prefs = prefs;
        this.defaultTimeout = defaultTimeout;
        this.resources = resources;
    }

    @Override public void onTimeoutChanged(int timeout) {}

    @Override public int defaultValue(String property) { return defaultTimeout; }

    /**
     * KeyboardSettings.getIntOrDefault returns defaultTimeout for an absent key, so it does not
     * return zero.
     */
    @Override public int loadInt(String property) {
        return KeyboardSettings.getIntOrDefault(prefs, property, defaultTimeout);
    }

    @Override public void storeInt(int value, String property) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putInt(property, value).apply();
    }

    /**
     * Once the key is removed, loadInt returns defaultTimeout again.
     */
    @Override public void removeKey(String property) {
        prefs.edit().remove(property).apply();
    }

    @Override public String formatMilliseconds(int timeout) {
        return resources.getString(R.string.abbreviation_unit_milliseconds, timeout);
    }
}
