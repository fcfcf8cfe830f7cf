/*
 * Looks up an update for the fragment's package in the background. Back on the main thread, it
 * adds an update menu item if none exists yet and notifies the fragment. A null or empty result
 * does nothing.
 */
package app.keyboard;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.runtime2.R;

public class UpdateCheckTask extends AsyncTask<Void, Void, String> {
	public final MenuFragment fragment;
	public final Menu menu;

	public UpdateCheckTask(MenuFragment fragment, Menu menu) {
		this.fragment = fragment;
		this.menu = menu;
	}

	@Override
	public String doInBackground(Void... voids) {
		Context context = fragment.getActivity();
		return DatabaseHelper2.findUpdate(context, MenuFragment.getPackage(this.fragment));
	}

	@Override
	public void onPostExecute(String newVersion) {
		if(!TextUtils.isEmpty(newVersion)) {
			// The item is created only when the fragment has none, so repeated checks do not add
			// duplicates.
			if(MenuFragment.getUpdateItem(fragment) == null) {
				MenuFragment.setUpdateItem(this.fragment, menu.add(Menu.NONE, 1, Menu.NONE, R.string.check_for_updates_now));
				MenuFragment.getUpdateItem(this.fragment).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
			this.fragment.onUpdateAvailable();
		}
	}
}
