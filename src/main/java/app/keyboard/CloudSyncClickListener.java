/*
 * Handles a click on the cloud sync switch. Turning it on is undone at once and replaced by a
 * confirmation dialog whose OK button goes to a PreferenceDialogClickListener holding the switch;
 * turning it off is left as is. The same object listens for the dialog being shown so that links
 * in its message become clickable.
 */
package app.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

public class CloudSyncClickListener implements DialogInterface.OnShowListener  , Preference.OnPreferenceClickListener {
    public final AccountPrefsFragment host;

    public CloudSyncClickListener(AccountPrefsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        TwoStatePreference syncPreference = (TwoStatePreference) preference;
        // Set the status back to unchecked until user affirms the choice.
        if (syncPreference.isChecked()) {
            // Because the switch is unchecked first, it ends up on only if the OK listener turns
            // it back on; Cancel leaves it off, since its listener is null.
            syncPreference.setChecked(false);
            AlertDialog dialog = new AlertDialog.Builder(this.host.getActivity())
                    .setTitle(R.string.cloud_sync_title)
                    .setMessage(R.string.cloud_sync_opt_in_text)
                    .setPositiveButton(R.string.account_select_ok, new PreferenceDialogClickListener(this, syncPreference))
                    .setNegativeButton(R.string.cloud_sync_cancel, null)
                    .create();
            // Registered before show(), so onShow runs for this dialog once its views exist.
            dialog.setOnShowListener(this);
            dialog.show();
        }

        // Returns true in both branches, marking the click as handled.
        return true;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Make links in the message text clickable.
        final TextView messageText = (TextView) ((AlertDialog) dialogInterface).findViewById(android.R.id.message);
        // findViewById may find no message view, in which case link handling is skipped.
        if (messageText != null) {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
