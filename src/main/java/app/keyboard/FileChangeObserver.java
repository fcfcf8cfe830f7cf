package app.keyboard;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;

/**
 * Watches the file an update package is dropped into and unpacks it ({@link DictionaryUpdateTask2})
 * each time it is written.
 */
public class FileChangeObserver extends FileObserver {
    public static final String TAG = FileChangeObserver.class.getSimpleName();
    public static final String PREF_APPLIED_HASH = "dictionary_update_applied";

    public FileChangeObserver(File file) {
        super(file, CLOSE_WRITE | MOVED_TO);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onEvent(int event, String path) {
        new DictionaryUpdateTask2(this).execute();
    }

    /** Notes the checksum of the dictionary data now in use. */
    public static void applyUpdate(FileChangeObserver observer, Context context, String hash) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_APPLIED_HASH, hash).apply();
    }
}
