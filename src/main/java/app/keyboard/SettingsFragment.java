package app.keyboard;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;

import androidx.lifecycle.runtime2.R;

/**
 * Main settings screen: links each settings screen, the key remapping rows and the
 * sound/vibration rows, whose seek bars are backed by {@link PreferenceStore2} (vibration
 * duration) and {@link PreferenceStore} (long press delay).
 */
public class SettingsFragment extends SettingsFragment2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);

        final SharedPreferences prefs = getSharedPrefs();
        final Resources res = getResources();
        bindStore("pref_vibration_duration_settings", new PreferenceStore2(this, prefs, res));
        bindStore("pref_key_longpress_timeout", new PreferenceStore(this, prefs, res));
        Preference themeScreen = findPreference("screen_theme");
        if (themeScreen != null) {
            ThemePickerFragment.updateSummary(themeScreen);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Preference themeScreen = findPreference("screen_theme");
        if (themeScreen != null) {
            ThemePickerFragment.updateSummary(themeScreen);
        }
    }

    private void bindStore(String key, PreferenceStore3 store) {
        Preference preference = findPreference(key);
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).bindStore(store);
        }
    }
}
