/*
 * Handles a preference click by storing the host fragment's account name as the sync account, then
 * reports the click as handled.
 */
package app.keyboard;

import android.preference.Preference;

public class PreferenceClickListener implements Preference.OnPreferenceClickListener {

	public final AccountPrefsFragment host;
	
	public PreferenceClickListener(AccountPrefsFragment host) {
		this.host = host;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		CloudSyncStore.setAccount(host.getAccountName());
		return true;
	}

}
