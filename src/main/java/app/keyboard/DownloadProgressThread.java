/*
 * Runs as a background thread that polls DownloadManager for a single download by id every 150 ms
 * and hands the value of one cursor column to a ProgressUpdater, which updates the shared
 * SyncProgressBar. The bar starts indeterminate. When the download row can no longer be found, the
 * bar is set to its maximum and polling stops. A null cursor or an interrupt also ends the loop.
 */
package app.keyboard;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

public class DownloadProgressThread extends Thread {
    public final SyncProgressBar progressBar;
    public final DownloadManagerWrapper downloadHelper;
    public final int downloadId;

    public DownloadProgressThread(SyncProgressBar progressBar, Context context, int downloadId) {
        this.progressBar = progressBar;
        this.downloadHelper = new DownloadManagerWrapper(context);
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        ProgressUpdater progressUpdater = new ProgressUpdater(this);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(this.downloadId);
        this.progressBar.setIndeterminate(true);
        try {
            while (!isInterrupted()) {
                // Each pass opens a new cursor, and the finally block closes it before the sleep.
                Cursor cursor = this.downloadHelper.query(query);
                if (cursor == null) {
                    return;
                }
                try {
                    // No row means the download is gone, so progress is reported as complete.
                    if (!cursor.moveToNext()) {
                        progressUpdater.updateProgress(this.progressBar.getMax());
                        return;
                    }
                    String column = AppApkLocator.decryptAlternate("", (short) (SeedRandom.getSeed() ^ 0xFFFFEC67));
                    progressUpdater.updateProgress(cursor.getInt(cursor.getColumnIndex(column)));
                } finally {
                    cursor.close();
                }
                Thread.sleep(150L);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the thread's owner can still observe it.
            Thread.currentThread().interrupt();
        }
    }
}
