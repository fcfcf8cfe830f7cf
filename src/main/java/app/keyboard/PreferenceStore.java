package app.keyboard;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.lifecycle.runtime2.R;

public class PreferenceStore implements PreferenceStore3 {

    public final SharedPreferences preferences;
    public final Resources resources;

    public PreferenceStore(SettingsFragment parent, SharedPreferences prefs, Resources resources) {

        this.preferences = prefs;
        this.resources = resources;

    }

    @Override
    public void saveInt(int val, String key) {

        preferences.edit().putInt(key, val).apply();

    }

    @Override
    public void removeKey(final String key) {

        preferences.edit().remove(key).apply();

    }

    @Override
    public int getStoredValue(String key) {

        return KeyboardSettings.getLongpressTimeout(preferences, resources);

    }

    @Override
    public int getDefaultValue(final String key) {

        return KeyboardSettings.getDefaultLongpressTimeout(resources);

    }

    @Override
    public String formatMilliseconds(int val) {

        return resources.getString(R.string.abbreviation_unit_milliseconds, val);

    }

    @Override
    public void onTimeoutSet(int val) {}

}
