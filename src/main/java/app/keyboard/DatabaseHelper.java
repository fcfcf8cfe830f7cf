/*
 * Wraps one SQLite database behind a shared instance. open creates or opens the file through
 * DatabaseHelper3 and compiles reusable insert and delete statements; insert, delete and exists
 * then work on a single string entry. Every method except getInstance and isDatabaseOpen locks the
 * instance, so these calls never interleave. Failures inside them are caught, logged and returned
 * as false rather than thrown.
 */
package app.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class DatabaseHelper {
    public static DatabaseHelper instance;
    /**
     * Monitor held while getInstance assigns the shared instance.
     */
    public static final Object lock = new Object();
    public SQLiteStatement deleteStatement;
    public SQLiteDatabase database;
    public SQLiteStatement insertStatement;
    public final String logTag = DatabaseHelper.class.getSimpleName();

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new DatabaseHelper();
            }
        }
        return instance;
    }

    public boolean isDatabaseOpen() {
        return DbUtils.isOpen(this.database);
    }

    /**
     * close runs first, so a repeated open releases the earlier connection before the field is
     * replaced. The two statements are compiled once here and reused by insert and delete, which
     * bind their argument at index 1.
     */
    public synchronized boolean open(Context context, String fileName, int version) {
        close();
        executeUpdate();
        try {
            this.database = new DatabaseHelper3(context, fileName, version).getWritableDatabase();
            // The insert SQL is rebuilt from the code points of a literal, with (seed ^ i) added
            // at index i; for example, seed 5 at index 3 adds 6.
            short insertSeed = (short) (RandomSource.seedInt() ^ 0x55d8);
            int[] insertCodes = new int["".length()];
            CodePointReader insertReader = new CodePointReader("");
            int i = 0;
            while (insertReader.hasNext()) {
                int ch = insertReader.next();
                CharCodec codec = CharCodec.of(ch);
                insertCodes[i] = codec.encode((insertSeed ^ i) + codec.decode(ch));
                i++;
            }
            this.insertStatement = this.database.compileStatement(new String(insertCodes, 0, i));
            short deleteSeed = (short) (SeedProvider.getSeed() ^ 0x2f61);
            short deleteKey = (short) (SeedProvider.getSeed() ^ 0x4e71);
            int[] deleteCodes = new int["".length()];
            CodePointReader deleteReader = new CodePointReader("");
            int j = 0;
            while (deleteReader.hasNext()) {
                int ch = deleteReader.next();
                CharCodec codec = CharCodec.of(ch);
                short[] shifts = ShiftTable.SHIFTS;
                short shift = shifts[j % shifts.length];
                // Each delete code point drops shift ^ (j * key + seed), where shift cycles
                // through ShiftTable.SHIFTS by index modulo the table length.
                deleteCodes[j] = codec.encode(codec.decode(ch) - (shift ^ (j * deleteKey + deleteSeed)));
                j++;
            }
            this.deleteStatement = this.database.compileStatement(new String(deleteCodes, 0, j));
            return true;
        } catch (Exception e) {
            Log.e(this.logTag, ZipIntegrityChecker.decodeString("", (short)(SeedProvider.getSeed() ^ 0x8ec)) + e.getMessage(), e);
            return false;
        }
    }

    /**
     * The field is nulled even when closing throws, so later calls treat the database as absent.
     */
    public synchronized void close() {
        if (this.database != null) {
            try {
                if (isDatabaseOpen()) {
                    this.database.close();
                }
            } catch (Exception e) {
                Log.e(this.logTag, e.getMessage(), e);
            }
        }
        this.database = null;
    }

    /**
     * Queries one column for rows matching entry and reads the first row's first column as an int.
     * Because id starts at -1, a missing database, an empty result or an exception all give false.
     * A stored negative value gives false too.
     */
    public boolean exists(String entry) {
        boolean z = true;
        synchronized (this) {
            int id = -1;
            Cursor cursor = null;
            if (this.database != null) {
                try {
                    short tableSeed = (short) (SeedProvider.getSeed() ^ 0x501e);
                    int[] tableCodes = new int["".length()];
                    CodePointReader tableReader = new CodePointReader("");
                    int i = 0;
                    while (tableReader.hasNext()) {
                        int ch = tableReader.next();
                        CharCodec codec = CharCodec.of(ch);
                        tableCodes[i] = codec.encode(codec.decode(ch) - (tableSeed + tableSeed + i));
                        i++;
                    }
                    cursor = this.database.query(new String(tableCodes, 0, i), new String[]{ReflectionHelper.decodeStringSum("", (short)(SeedRandom.getSeed() ^ 0xffffe4ce))}, ZipIntegrityChecker.decodeShifted("", (short)(NoiseSource.readSeed() ^ 0xffff8e1f)), new String[]{entry}, null, null, null, ZipIntegrityChecker.decodeRotated("", (short)(Entropy.getIdentityHash() ^ 0x70ea)));
                    if (cursor != null && cursor.moveToFirst()) {
                        id = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    Log.e(this.logTag, e.getMessage(), e);
                } finally {
                    // The cursor is closed in finally, so it is released on both success and
                    // error.
                    DbUtils.closeQuietly(cursor);
                }
            }
            if (id < 0) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Runs one fixed statement built from a literal. The affected-row count is ignored. The result
     * is false when no database is set or the statement throws.
     */
    public synchronized boolean executeUpdate() {
        boolean success;
        if (this.database == null) {
            success = false;
        } else {
            try {
                short seed = (short) (EntropySource.getSeedInt() ^ 0xffffd42d);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int ch = reader.next();
                    CharCodec codec = CharCodec.of(ch);
                    codes[i] = codec.encode(seed + seed + seed + i + codec.decode(ch));
                    i++;
                }
                this.database.compileStatement(new String(codes, 0, i)).executeUpdateDelete();
                success = true;
            } catch (Exception e) {
                Log.e(this.logTag, e.getMessage(), e);
                success = false;
            }
        }
        return success;
    }

    /**
     * Succeeds when executeInsert returns a row id of zero or more. If open never compiled the
     * statement, the field is null and the resulting exception is caught, giving false.
     */
    public synchronized boolean insert(String entry) {
        boolean success = false;
        try {
            this.insertStatement.clearBindings();
            this.insertStatement.bindString(1, entry);
            if (this.insertStatement.executeInsert() >= 0) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(this.logTag, e.getMessage(), e);
        }
        return success;
    }

    /**
     * Succeeds only when exactly one row is affected, so an absent entry or one matching several
     * rows returns false.
     */
    public synchronized boolean delete(String entry) {
        boolean success = false;
        try {
            this.deleteStatement.clearBindings();
            this.deleteStatement.bindString(1, entry);
            if (1 == this.deleteStatement.executeUpdateDelete()) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(this.logTag, e.getMessage(), e);
        }
        return success;
    }
}
