package app.keyboard;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CacheCleaner {
    private CacheCleaner() {
    }

    /**
     * Hands the request to the download manager and notes its download id on the word list
     * row, in one transaction so the completion can't be seen before the id is stored.
     */
    public static long enqueue(DownloadManagerWrapper manager, DownloadManager.Request request, SQLiteDatabase db,
                               String id, int version) {
        db.beginTransaction();
        try {
            long downloadId = manager.enqueueDownload(request);
            DatabaseHelper2.markDownloading(db, id, version, downloadId);
            db.setTransactionSuccessful();
            return downloadId;
        } finally {
            db.endTransaction();
        }
    }

    /** Asks the update service for new word lists. Returns whether the request could be started. */
    public static boolean checkActivity(Activity activity) {
        try {
            return activity.startService(new Intent("app.keyboard.action.UPDATE_DICTIONARY")
                    .setClassName(activity, "app.keyboard.DictionaryUpdateService")) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Cancels the downloads the client still has running and puts their word lists back to available. */
    public static void clean(Context context, String clientId) {
        SQLiteDatabase db = DatabaseHelper2.openDatabase(context, clientId);
        DownloadManagerWrapper manager = new DownloadManagerWrapper(context);
        try (Cursor cursor = db.query(DatabaseHelper2.TABLE, new String[]{DatabaseHelper2.ID,
                        DatabaseHelper2.VERSION, DatabaseHelper2.PENDING_ID}, DatabaseHelper2.STATUS + " = ?",
                new String[]{Integer.toString(DatabaseHelper2.STATUS_DOWNLOADING)}, null, null, null)) {
            while (cursor.moveToNext()) {
                manager.removeDownloads(cursor.getLong(2));
                DatabaseHelper2.resetState(db, cursor.getString(0), cursor.getInt(1));
            }
        }
    }
}
