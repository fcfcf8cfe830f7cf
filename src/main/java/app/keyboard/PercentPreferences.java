/*
 * Adapts a float stored in SharedPreferences to a seek bar's integer percent. Reads multiply by
 * 100 and truncate, and writes divide by 100.
 */
package app.keyboard;

import android.content.SharedPreferences;

/**
 * Seek bar store of a float scale kept as a percent.
 */
public class PercentPreferences implements PreferenceStore3 {
    public final SharedPreferences prefs;
    public final float defaultValue;

    public PercentPreferences(DebugSettingsFragment fragment, SharedPreferences prefs, float defaultValue) {
        this.prefs = prefs;
        this.defaultValue = defaultValue;
    }

    @Override public String labelOf(int percent) {
        return percent + "%";
    }

    @Override public int indexOf(String key) {
        // Truncates rather than rounds, so a stored 0.555 reads as 55, not 56.
        return (int) (100f * KeyboardSettings.getFloatOrDefault(prefs, key, defaultValue));
    }

    @Override public int defaultIndex(String key) {
        return (int) (100f * defaultValue);
    }

    @Override public void clearValue(String key) {
        // Removing the key makes later reads fall back to defaultValue.
        prefs.edit().remove(key).apply();
    }

    @Override public void putIndex(int percent, String key) {
        // For example, 75 is stored as 0.75f.
        prefs.edit().putFloat(key, percent / 100f).apply();
    }

    @Override public void previewIndex(int percent) {}
}
