package app.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import androidx.lifecycle.runtime2.R;

/**
 * Account screen: a sync switch that asks for an account to sync the settings with.
 */
public class AccountPrefsFragment extends SettingsFragment2 {
    public static final String KEY_SYNC = "pref_enable_cloud_sync";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        SwitchPreference sync = new SwitchPreference(getActivity());
        sync.setKey(KEY_SYNC);
        sync.setTitle(R.string.cloud_sync_title);
        sync.setOnPreferenceClickListener(new CloudSyncClickListener(this));
        screen.addPreference(sync);
        setPreferenceScreen(screen);
    }

    /** The account signed in on this device, or null. */
    public String getAccountName() {
        return CloudSyncStore.account;
    }

    /** A single-choice list of the accounts, the current one checked. */
    public AlertDialog buildAccountChooser(String[] accounts, String current,
            DialogInterface.OnClickListener listener) {
        int checked = -1;
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i].equals(current)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.cloud_sync_title)
                .setSingleChoiceItems(accounts, checked, null)
                .setPositiveButton(R.string.account_select_ok, listener)
                .setNeutralButton(R.string.cloud_sync_off, listener)
                .create();
    }
}
