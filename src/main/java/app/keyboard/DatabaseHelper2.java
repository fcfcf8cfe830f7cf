/*
 * Keeps word list metadata in a SQLite table keyed by list id and version, in one database file
 * per client. openDatabase caches one helper per database name in a shared map, so repeated opens
 * reuse it. The query methods read a row back as ContentValues with numeric columns retyped,
 * upsert replaces a whole row, and the mark and reset methods change only status and pending id.
 * findByDownloadId maps a download id back to its row and rereads that row through queryRecord.
 */
package app.keyboard;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The dictionary metadata database: one row per word list version, with where it is
 * downloaded from, its download id while it is being fetched and its state.
 */
public final class DatabaseHelper2 extends SQLiteOpenHelper {
    public static final String DATABASE_PREFIX = "dictionary_metadata";
    /**
     * Raising this makes onUpgrade drop and recreate the table, so every stored row is lost.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "wordlists";

    /**
     * Holds the download id while a row is DOWNLOADING; markRecordDone and resetState set it back
     * to 0.
     */
    public static final String PENDING_ID = "pendingid";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String ID = "id";
    public static final String LOCALE = "locale";
    public static final String DESCRIPTION = "description";
    public static final String FILENAME = "filename";
    public static final String URL = "url";
    public static final String FILESIZE = "filesize";
    public static final String CHECKSUM = "checksum";
    public static final String LABEL = "label";
    public static final String FLAGS = "flags";
    public static final String DATE = "date";
    public static final String VERSION = "version";
    public static final String FORMAT_VERSION = "formatversion";

    /**
     * Values of the status column; the setters here write AVAILABLE, DOWNLOADING and INSTALLED,
     * findUpdate reads AVAILABLE and findByDownloadId reads DOWNLOADING.
     */
    public static final int STATUS_AVAILABLE = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_INSTALLED = 3;
    public static final int STATUS_DISABLED = 4;
    public static final int STATUS_DELETING = 5;
    public static final int STATUS_RETRYING = 6;

    /**
     * Values for the type column, stored as given through toContentValues.
     */
    public static final int TYPE_BULK = 1;
    public static final int TYPE_UPDATE = 2;

    /**
     * Selection shared by the row lookup, update and delete; its two placeholders take the id,
     * then the version as decimal text.
     */
    private static final String WHERE_ID_VERSION = ID + " = ? AND " + VERSION + " = ?";
    /**
     * One helper per database name, shared by all threads; it is only touched under a lock on this
     * map.
     */
    private static final HashMap<String, DatabaseHelper2> helpers = new HashMap<>();

    /**
     * Private: instances come only from openDatabase, which keeps a single one per name.
     */
    private DatabaseHelper2(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key (id, version) lets upsert with CONFLICT_REPLACE overwrite an
        // existing version of a list instead of adding a second row for it.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + PENDING_ID + " INTEGER, " + TYPE + " INTEGER, " + STATUS + " INTEGER, "
                + ID + " TEXT, " + LOCALE + " TEXT, " + DESCRIPTION + " TEXT, " + FILENAME + " TEXT, "
                + URL + " TEXT, " + FILESIZE + " INTEGER, " + CHECKSUM + " TEXT, " + LABEL + " TEXT, "
                + FLAGS + " INTEGER, " + DATE + " INTEGER, " + VERSION + " INTEGER, " + FORMAT_VERSION + " INTEGER, "
                + "PRIMARY KEY (" + ID + ", " + VERSION + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all rows rather than migrating them; SQLiteOpenHelper calls this when the
        // stored version is below DATABASE_VERSION.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public static SQLiteDatabase openDatabase(Context context, String clientId) {
        // A null or empty client id uses the bare prefix; client id "abc", for example, opens
        // "dictionary_metadata_abc".
        String name = clientId == null || clientId.isEmpty() ? DATABASE_PREFIX : DATABASE_PREFIX + "_" + clientId;
        // The lock makes the get-then-put atomic, so two threads opening the same name can't
        // create two helpers for one file.
        synchronized (helpers) {
            DatabaseHelper2 helper = helpers.get(name);
            if (helper == null) {
                // The application context is kept because the cached helper outlives whatever
                // component first asked for it.
                helper = new DatabaseHelper2(context.getApplicationContext(), name);
                helpers.put(name, helper);
            }
            // Called under the lock on every open; on first use this creates the file and runs
            // onCreate.
            return helper.getWritableDatabase();
        }
    }

    /**
     * Same database as openDatabase for the same client id.
     */
    public static SQLiteDatabase getDatabase(Context context, String clientId) {
        return openDatabase(context, clientId);
    }

    /**
     * Delegates to openDatabase with the same arguments.
     */
    public static SQLiteDatabase resolveAccountId(Context context, String clientId) {
        return openDatabase(context, clientId);
    }

    /**
     * Builds a complete row for upsert; every column is set, so a replace also overwrites
     * pendingid and status.
     */
    public static ContentValues toContentValues(int pendingId, int type, int status, String id, String locale,
                                                String description, String filename, String url, long filesize,
                                                String checksum, String label, int flags, long date, int version,
                                                int formatVersion) {
        ContentValues values = new ContentValues();
        values.put(PENDING_ID, pendingId);
        values.put(TYPE, type);
        values.put(STATUS, status);
        values.put(ID, id);
        values.put(LOCALE, locale);
        values.put(DESCRIPTION, description);
        values.put(FILENAME, filename);
        values.put(URL, url);
        values.put(FILESIZE, filesize);
        values.put(CHECKSUM, checksum);
        values.put(LABEL, label);
        values.put(FLAGS, flags);
        values.put(DATE, date);
        values.put(VERSION, version);
        values.put(FORMAT_VERSION, formatVersion);
        return values;
    }

    /**
     * Same row as toContentValues.
     */
    public static ContentValues buildValues(int pendingId, int type, int status, String id, String locale,
                                            String description, String filename, String url, long filesize,
                                            String checksum, String label, int flags, long date, int version,
                                            int formatVersion) {
        return toContentValues(pendingId, type, status, id, locale, description, filename, url, filesize, checksum,
                label, flags, date, version, formatVersion);
    }

    /** The row of the given word list version, or null. */
    public static ContentValues queryRecord(SQLiteDatabase db, String id, int version) {
        // The version is bound as text; because the column has INTEGER affinity, SQLite compares
        // it numerically, so version 3 matches the string "3".
        try (Cursor cursor = db.query(TABLE, null, WHERE_ID_VERSION, new String[]{id, Integer.toString(version)},
                null, null, null)) {
            // No row for this id and version gives null rather than an empty ContentValues.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            // cursorRowToContentValues stores non-blob columns as strings, so these are turned
            // back into Integer and the next line's into Long, matching the types toContentValues
            // puts.
            putIntegers(values, PENDING_ID, TYPE, STATUS, FLAGS, VERSION, FORMAT_VERSION);
            putLongs(values, FILESIZE, DATE);
            return values;
        }
    }

    /**
     * getAsLong parses the stored string; a null or unparsable value leaves the entry as it was,
     * and a value beyond the int range is cut down by intValue.
     */
    private static void putIntegers(ContentValues values, String... keys) {
        for (String key : keys) {
            Long value = values.getAsLong(key);
            if (value != null) {
                values.put(key, value.intValue());
            }
        }
    }

    /**
     * Like putIntegers but keeps the full long, for the size and date columns.
     */
    private static void putLongs(ContentValues values, String... keys) {
        for (String key : keys) {
            Long value = values.getAsLong(key);
            if (value != null) {
                values.put(key, value);
            }
        }
    }

    /**
     * Same as queryRecord.
     */
    public static ContentValues queryValues(SQLiteDatabase db, String id, int version) {
        return queryRecord(db, id, version);
    }

    /**
     * Same as queryRecord.
     */
    public static ContentValues queryRow(SQLiteDatabase db, String id, int version) {
        return queryRecord(db, id, version);
    }

    /**
     * Same as queryRecord.
     */
    public static ContentValues findRecord(SQLiteDatabase db, String id, int version) {
        return queryRecord(db, id, version);
    }

    /** The row being downloaded under the given download id, or null. */
    public static ContentValues findByDownloadId(SQLiteDatabase db, long downloadId) {
        // Only a row still DOWNLOADING under this download id matches, so an id left on a row in
        // another state is ignored.
        try (Cursor cursor = db.query(TABLE, new String[]{ID, VERSION}, PENDING_ID + " = ? AND " + STATUS + " = ?",
                new String[]{Long.toString(downloadId), Integer.toString(STATUS_DOWNLOADING)}, null, null, null)) {
            // When several rows match, the first one the cursor returns is used.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Rereads the whole row by its key so the result carries the same retyped values as
            // queryRecord.
            return queryRecord(db, cursor.getString(0), cursor.getInt(1));
        }
    }

    public static void upsert(SQLiteDatabase db, ContentValues values) {
        // REPLACE deletes the row with the same id and version before inserting, so columns absent
        // from values become NULL instead of keeping their old data.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteRecord(SQLiteDatabase db, String id, int version) {
        // Removes this one version only; other versions of the same list stay.
        db.delete(TABLE, WHERE_ID_VERSION, new String[]{id, Integer.toString(version)});
    }

    public static void deleteRow(SQLiteDatabase db, String id, int version) {
        deleteRecord(db, id, version);
    }

    /**
     * Changes only status and pending id; when no row matches, nothing is updated and no error is
     * raised.
     */
    private static void setStatus(SQLiteDatabase db, String id, int version, int status, long pendingId) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        values.put(PENDING_ID, pendingId);
        db.update(TABLE, values, WHERE_ID_VERSION, new String[]{id, Integer.toString(version)});
    }

    /** The word list is installed: no download pending any more. */
    public static void markRecordDone(SQLiteDatabase db, String id, int version) {
        setStatus(db, id, version, STATUS_INSTALLED, 0);
    }

    /** Back to available, as if it had never been downloaded. */
    public static void resetState(SQLiteDatabase db, String id, int version) {
        setStatus(db, id, version, STATUS_AVAILABLE, 0);
    }

    /**
     * Stores the download id so findByDownloadId can later find this id and version from it.
     */
    public static void markDownloading(SQLiteDatabase db, String id, int version, long downloadId) {
        setStatus(db, id, version, STATUS_DOWNLOADING, downloadId);
    }

    /**
     * Flags 0 asks for no extra package details; a NameNotFoundException is the only signal for
     * "not installed" here.
     */
    public static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Version of the client's newest word list that is available but not installed, or null. */
    public static String findUpdate(Context context, String clientId) {
        // Goes through the same helper cache as openDatabase.
        SQLiteDatabase db = openDatabase(context, clientId);
        // Only status is filtered, so rows of any list id compete; descending version with limit 1
        // keeps the highest, e.g. available versions 2 and 5 give "5".
        try (Cursor cursor = db.query(TABLE, new String[]{VERSION}, STATUS + " = ?",
                new String[]{Integer.toString(STATUS_AVAILABLE)}, null, null, VERSION + " DESC", "1")) {
            // The version comes back as text, or null when no row is available.
            return cursor.moveToFirst() ? Integer.toString(cursor.getInt(0)) : null;
        }
    }
}
