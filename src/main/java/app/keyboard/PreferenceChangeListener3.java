/*
 * Handles shared preference changes for a SettingsFragment2. When the fragment has an activity and
 * a preference screen, it flags BackupManager, calls the static notifyPreferenceChanged, and then
 * calls the fragment's own handler. Otherwise it logs under the fragment's class name and stops.
 */
package app.keyboard;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.SharedPreferences;

/**
 * 监听偏好设置变更, 通知备份并转发给 SettingsFragment2.
 */
public class PreferenceChangeListener3
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final SettingsFragment2 preferenceFragment;

    public PreferenceChangeListener3(SettingsFragment2 owner) {
        this.preferenceFragment = owner;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        SettingsFragment2 fragment = preferenceFragment;
        Activity activity = fragment.getActivity();
        // Nothing is forwarded while the fragment is detached or has no screen. The log message is
        // decoded with two seed-derived keys.
        if (activity == null || fragment.getPreferenceScreen() == null) {
            String tag = fragment.getClass().getSimpleName();
            int method = RandomSource.seedInt();
            method = method ^ 0x1ce6;
            int message = RandomSource.seedInt();
            message = message ^ 27806;
            Logger3.log(tag, DualKeyDecoder.patchedString("", (short) method, (short) message));
            return;
        }

        // The backup flag is set before forwarding, so it is recorded even if a later handler
        // throws.
        new BackupManager(activity).dataChanged();

        SettingsFragment2.notifyPreferenceChanged(preferenceFragment, key, prefs);

        fragment.onSharedPreferenceChanged(prefs, key);
    }

}
