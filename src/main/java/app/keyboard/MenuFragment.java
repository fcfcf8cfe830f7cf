/*
 * Preference screen that lists the word lists held in the dictionary database for a client id,
 * taken from the launching intent or else from the activity's package. onCreate builds the rows
 * once. onResume registers a connectivity receiver that onPause unregisters, and handleBroadcast
 * enables the update menu item only while the device is connected or an update is running.
 * Selecting that item starts or cancels an update on a worker thread, and the background callbacks
 * reset the state through postUpdating, which moves the change to the UI thread.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.runtime2.R;

/**
 * The add-on dictionaries screen: the word lists known to the dictionary database, with a menu
 * entry to look for updates (shown once one is known) that turns into "cancel" while updating.
 */
public class MenuFragment extends PreferenceFragment {
    public static final String TAG = MenuFragment.class.getSimpleName();
    public static final String EXTRA_CLIENT_ID = "clientId";
    /**
     * Item id that onOptionsItemSelected acts on; any other id is left for other handlers.
     */
    public static final int MENU_UPDATE_NOW = 1;

    public String clientId;
    /**
     * Null until it is set, e.g. through setUpdateItem; every method here that touches it checks
     * for null first.
     */
    public MenuItem updateItem;
    /**
     * Set to true when an update is started by hand, and back to false once a worker reports that
     * the update could not start or was cancelled.
     */
    public boolean updating;
    /**
     * A single instance, so the object registered in onResume is the same one that onPause
     * unregisters.
     */
    public final CallbackReceiver connectivityReceiver = new CallbackReceiver(this);

    public static String logTag() {
        return TAG;
    }

    public static String targetOf(MenuFragment fragment) {
        return fragment.clientId;
    }

    public static String packageNameOf(MenuFragment fragment) {
        return fragment.clientId;
    }

    public static String getPackage(MenuFragment fragment) {
        return fragment.clientId;
    }

    public static MenuItem getUpdateItem(MenuFragment fragment) {
        return fragment.updateItem;
    }

    public static void setUpdateItem(MenuFragment fragment, MenuItem item) {
        fragment.updateItem = item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without the extra, the screen reads the database of the hosting package itself.
        clientId = activity.getIntent().getStringExtra(EXTRA_CLIENT_ID);
        if (clientId == null) {
            clientId = activity.getPackageName();
        }
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
        setPreferenceScreen(buildWordLists(activity));
    }

    /** One row per word list: its description, and its locale below. */
    public PreferenceScreen buildWordLists(Context context) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        SQLiteDatabase db = DatabaseHelper2.openDatabase(context, clientId);
        // Rows come back sorted by locale, and columns 0 and 1 follow this projection;
        // try-with-resources closes the cursor. An empty table yields an empty screen.
        try (Cursor cursor = db.query(DatabaseHelper2.TABLE, new String[]{DatabaseHelper2.DESCRIPTION,
                DatabaseHelper2.LOCALE}, null, null, null, null, DatabaseHelper2.LOCALE)) {
            while (cursor.moveToNext()) {
                Preference row = new Preference(context);
                row.setTitle(cursor.getString(0));
                row.setSummary(cursor.getString(1));
                screen.addPreference(row);
            }
        }
        return screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        activity.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Refreshes the item now instead of waiting for the next connectivity broadcast.
        handleBroadcast();
        new ShareNotifier(this, "onResume", activity).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        new UpdateCheckTask(this, menu).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_UPDATE_NOW) {
            return false;
        }
        // While an update runs the item reads cancel, so a tap stops the running update instead of
        // starting another.
        if (updating) {
            new BackgroundWorker(this, "cancelByHand", getActivity()).start();
        } else {
            // Set before the thread starts, so the title flips to cancel at once and a quick
            // second tap cancels.
            setUpdating(true);
            new ActivityCheckThread(this, "updateByHand", getActivity()).start();
        }
        return true;
    }

    /** An update was found: the menu entry shows according to the network state. */
    public void onUpdateAvailable() {
        handleBroadcast();
    }

    /** The network state changed: updates can only be looked for while connected. */
    public void handleBroadcast() {
        if (updateItem == null) {
            return;
        }
        // Requires an attached fragment; setUpdating checks getActivity before calling here. A
        // missing ConnectivityManager counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Staying enabled while updating keeps cancel reachable after the network drops.
        updateItem.setEnabled(updating || (info != null && info.isConnected()));
    }

    /** The update could not be started (called off the UI thread). */
    public void runTask() {
        postUpdating(false);
    }

    /** The running update was cancelled (called off the UI thread). */
    public void onCleanFinished() {
        postUpdating(false);
    }

    public void postUpdating(final boolean value) {
        Activity activity = getActivity();
        // A detached fragment drops the change, since there is no activity to post it through.
        if (activity != null) {
            activity.runOnUiThread(new UpdatingSetter(this, value));
        }
    }

    public void setUpdating(boolean value) {
        updating = value;
        if (updateItem != null) {
            updateItem.setTitle(value ? R.string.cancel_update_now : R.string.check_for_updates_now);
        }
        if (getActivity() != null) {
            handleBroadcast();
        }
    }

    /** Sets the updating state of the fragment on the UI thread. */
    public static final class UpdatingSetter implements Runnable {
        public final MenuFragment fragment;
        public final boolean value;

        public UpdatingSetter(MenuFragment fragment, boolean value) {
            this.fragment = fragment;
            this.value = value;
        }

        @Override
        public void run() {
            fragment.setUpdating(value);
        }
    }
}
