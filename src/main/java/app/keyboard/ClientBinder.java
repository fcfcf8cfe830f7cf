package app.keyboard;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.lifecycle.runtime2.R;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Between the dictionary users and the dictionary downloads: starts the download of a word
 * list and tells the registered users when a new one is in place.
 */
public final class ClientBinder {
    /** Told when the dictionary files of a locale changed. */
    public interface Listener {
        void onDictionaryChanged(Locale locale);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private ClientBinder() {
    }

    public static void register(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /** A dictionary pack client announced itself: its metadata database is made ready. */
    public static void bind(Context context, String clientId) {
        DatabaseHelper2.openDatabase(context, clientId);
    }

    /**
     * Starts downloading the main word list of the locale from the given address through the
     * download manager, unless a download of it is already under way. Returns the download id, or 0.
     */
    public static long loadDictionary(Locale locale, Context context, String url) {
        String id = DictionaryUtils.getKeyForLocale(locale);
        SQLiteDatabase db = DatabaseHelper2.openDatabase(context, context.getPackageName());
        int version = 1;
        try (Cursor cursor = db.query(DatabaseHelper2.TABLE, new String[]{DatabaseHelper2.VERSION, DatabaseHelper2.STATUS},
                DatabaseHelper2.ID + " = ?", new String[]{id}, null, null, DatabaseHelper2.VERSION + " DESC")) {
            while (cursor.moveToNext()) {
                if (cursor.getInt(1) == DatabaseHelper2.STATUS_DOWNLOADING) {
                    return 0;
                }
                version = Math.max(version, cursor.getInt(0) + 1);
            }
        }
        String fileName = DictionaryUtils.toFilePrefix(id);
        ContentValues values = DatabaseHelper2.toContentValues(0, DatabaseHelper2.TYPE_UPDATE, DatabaseHelper2.STATUS_AVAILABLE,
                id, locale.toString(), id, fileName, url, 0, "", fileName, 0, System.currentTimeMillis(), version,
                DictionaryHolder2.MIN_FORMAT_VERSION);
        DatabaseHelper2.upsert(db, values);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(id);
        request.setVisibleInDownloadsUi(context.getResources().getBoolean(R.bool.dict_downloads_visible_in_download_UI));
        // the name may hold a percent sign: a file Uri encodes it (a sub path is taken as already encoded)
        request.setDestinationUri(Uri.fromFile(new File(context.getExternalFilesDir(null), fileName + "." + version)));
        DownloadManagerWrapper manager = new DownloadManagerWrapper(context.getSystemService(DownloadManager.class));
        long downloadId = CacheCleaner.enqueue(manager, request, db, id, version);
        TraceLog.trace("download " + id + " v" + version + " from " + url + " as " + downloadId);
        return downloadId;
    }

    /** New dictionary files of the locale are in place: the users load them. */
    public static void dispatch(Locale locale, Context context, boolean reload) {
        for (Listener listener : listeners) {
            listener.onDictionaryChanged(locale);
        }
    }
}
