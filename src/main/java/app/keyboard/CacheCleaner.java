package app.keyboard;

import android.app.DownloadManager;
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
}
