/*
 * On the positive button only, opens an account chooser from the fragment's host with the host's
 * current account preselected. The chooser's listener is bound to the same host and two-state
 * preference. Any other button does nothing.
 */
package app.keyboard;

import android.content.DialogInterface;
import android.preference.TwoStatePreference;

public class PreferenceDialogClickListener implements DialogInterface.OnClickListener {
    public final CloudSyncClickListener mFragment;
    public final TwoStatePreference mPreference;

    public PreferenceDialogClickListener(CloudSyncClickListener fragment,
            TwoStatePreference preference) {
        mFragment = fragment;
        mPreference = preference;
    }

    /**
     * @see android.content.DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mFragment.host.buildAccountChooser(
                    ContextStrings.emptyStringArray(mFragment.host.getActivity()),
                    mFragment.host.getAccountName(),
                    new ThemeChoiceDialogListener(
                            mFragment.host, mPreference)).show();
        }
    }
}
