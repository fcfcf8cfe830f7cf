/*
 * Downloads and installs word lists for the keyboard from a started service. Each start intent is
 * queued on a single-thread executor, so requests run one at a time in arrival order and off the
 * main thread. An update action resolves the locale and its download address and passes them to
 * ClientBinder.loadDictionary. A download-complete broadcast is forwarded by
 * DownloadCompleteReceiver and leads to installDownload. That method finds the record for the
 * download id, copies the data to a temporary file, checks its header, renames it into the locale
 * directory and records the outcome.
 */
package app.keyboard;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.android.inputmethod.latin.BinaryDictionary;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.utils.BinaryDictionaryUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs dictionary updates off the main thread: starting the download of a locale's word list
 * ({@link #ACTION_UPDATE}) and installing it once the download manager has it
 * ({@link DownloadManager#ACTION_DOWNLOAD_COMPLETE}). Each intent is one {@link ServiceStopTask}.
 */
public class DictionaryUpdateService extends Service {
    public static final String TAG = DictionaryUpdateService.class.getSimpleName();
    public static final String ACTION_UPDATE = "app.keyboard.action.UPDATE_DICTIONARY";
    public static final String EXTRA_LOCALE = "locale";

    /**
     * One worker thread: a second intent waits until the previous task ends, so two installs never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(new ServiceStopTask(this, this, intent, startId));
        // START_REDELIVER_INTENT makes the system restart the service and deliver the same intent
        // again if the process dies before this start is stopped.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // shutdown accepts no new tasks but lets already queued ones run to the end.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Routes an intent by its action; a null intent or any other action does nothing.
     */
    public static void dispatchAction(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            installDownload(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        } else if (ACTION_UPDATE.equals(action)) {
            String localeString = intent.getStringExtra(EXTRA_LOCALE);
            // Without the extra the device's default locale is used.
            Locale locale = localeString == null ? Locale.getDefault() : LocaleUtils2.parseLocale(localeString);
            // The address ends in main_ plus the lowercased locale and .dict, so en_US asks for
            // main_en_us.dict under the configured base.
            ClientBinder.loadDictionary(locale, context, DictionaryUtils.resolveDictionaryUrl(context, locale));
        }
    }

    /** Puts a finished download in place as the word list it was asked for. Returns whether it did. */
    public static boolean installDownload(Context context, long downloadId) {
        SQLiteDatabase db = DatabaseHelper2.openDatabase(context, context.getPackageName());
        ContentValues values = DatabaseHelper2.findByDownloadId(db, downloadId);
        // A download with no matching record is left alone: neither the database nor the download
        // manager is touched.
        if (values == null) {
            return false;
        }
        String id = values.getAsString(DatabaseHelper2.ID);
        int version = values.getAsInteger(DatabaseHelper2.VERSION);
        Locale locale = LocaleUtils2.parseLocale(values.getAsString(DatabaseHelper2.LOCALE));
        DownloadManagerWrapper manager = new DownloadManagerWrapper(context.getSystemService(DownloadManager.class));
        // Starting at STATUS_FAILED means a null or empty query result skips the install and
        // resets the record.
        int status = DownloadManager.STATUS_FAILED;
        String localUri = null;
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    // getColumnIndex gives -1 when the column is absent; localUri then stays null
                    // and openDownload falls back to the download manager's file descriptor.
                    int uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    localUri = uriColumn < 0 ? null : cursor.getString(uriColumn);
                }
            } finally {
                cursor.close();
            }
        }
        boolean installed = false;
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            try {
                installed = install(context, manager, downloadId, localUri, id, locale);
            } catch (IOException e) {
                Log.e(TAG, "could not install " + id, e);
            }
        }
        // Success marks the record done for this version; every other outcome, a failed download
        // included, resets it.
        if (installed) {
            DatabaseHelper2.markRecordDone(db, id, version);
        } else {
            DatabaseHelper2.resetState(db, id, version);
        }
        // Removed only after install returned, since install reads the downloaded data.
        manager.removeDownloads(downloadId);
        if (installed) {
            // Clients are told only on success; the keyboard update is posted only while the input
            // method is running.
            ClientBinder.dispatch(locale, context, true);
            if (LatinIME.getInstance() != null) {
                KeyboardSettings.postKeyboardUpdate();
            }
        }
        return installed;
    }

    private static boolean install(Context context, DownloadManagerWrapper manager, long downloadId, String localUri,
                                   String id, Locale locale) throws IOException {
        // The download is copied to a temporary file first, so a half-written file never takes a
        // dictionary's place.
        File tmp = new File(DictionaryFiles.createTempDictFile(id, context));
        try (InputStream in = openDownload(manager, downloadId, localUri); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, ending the loop; both streams close through
            // try-with-resources even if a write fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        try {
            String formatVersion = BinaryDictionaryUtils.getHeader(tmp).options.attributes.get(BinaryDictionary.ATTRIBUTE_VERSION);
            // A missing or unsupported format version, an unreadable header or a non-numeric
            // version rejects the file and deletes the copy.
            if (formatVersion == null || !DictionaryHolder2.isSupportedFormatVersion(Integer.parseInt(formatVersion))) {
                tmp.delete();
                return false;
            }
        } catch (ConfigException | NumberFormatException e) {
            tmp.delete();
            return false;
        }
        File dir = DictionaryUtils.getLocaleDir(context, locale);
        // The locale directory is created on first install; if that fails the copy is dropped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            tmp.delete();
            return false;
        }
        // Named after the escaped word list id, so main:en becomes main%003aen.
        File target = new File(dir, DictionaryUtils.toFilePrefix(id));
        if (!tmp.renameTo(target)) {
            tmp.delete();
            return false;
        }
        return true;
    }

    private static InputStream openDownload(DownloadManagerWrapper manager, long downloadId, String localUri) throws IOException {
        // A file: URI is opened straight from its path; a null or other URI goes through the
        // download manager.
        if (localUri != null) {
            Uri uri = Uri.parse(localUri);
            if ("file".equals(uri.getScheme())) {
                return new FileInputStream(uri.getPath());
            }
        }
        return new ParcelFileDescriptor.AutoCloseInputStream(manager.openFile(downloadId));
    }

    /** Hands the download manager's "download complete" broadcast to the service. */
    public static final class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent service = new Intent(context, DictionaryUpdateService.class);
            // Copying the action and all extras keeps EXTRA_DOWNLOAD_ID, so the service gets the
            // same action and download id.
            service.setAction(intent.getAction());
            service.putExtras(intent);
            context.startService(service);
        }
    }
}
