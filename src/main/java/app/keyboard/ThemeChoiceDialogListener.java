/*
 * Applies the button pressed in the sync account dialog. Neutral clears the stored sync account in
 * both CloudSyncStore and shared preferences; positive stores the list's checked account in both
 * places and turns the sync switch on. Any other button, such as negative, changes nothing.
 */
package app.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.TwoStatePreference;
import android.widget.ListView;

public class ThemeChoiceDialogListener implements DialogInterface.OnClickListener {
    public final AccountPrefsFragment host;
    public TwoStatePreference syncPreference;

    public ThemeChoiceDialogListener(AccountPrefsFragment host, TwoStatePreference syncPreference) {
        this.host = host;
        this.syncPreference = syncPreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String accountId = this.host.getAccountName();
        // Key under which the chosen sync account is kept in shared preferences.
        String prefMsg = AppApkLocator.decryptPrimary("", (short) (RandomSource.seedInt() ^ 0x4b17));
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL: // User wants to turn off sync.
                CloudSyncStore.clearSyncAccount(accountId);
                this.host.getSharedPrefs().edit()
                        .remove(prefMsg)
                        .apply();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                final ListView accountsList = ((AlertDialog) dialog).getListView();
                final String syncAccount = (String) accountsList.getItemAtPosition(accountsList.getCheckedItemPosition());
                this.host.getSharedPrefs().edit()
                        .putString(prefMsg, syncAccount)
                        .apply();
                CloudSyncStore.setSyncAccount(accountId, syncAccount);
                // The switch is optional; a null one is simply not updated.
                if (this.syncPreference != null) {
                    this.syncPreference.setChecked(true);
                }
                break;
        }
    }
}
