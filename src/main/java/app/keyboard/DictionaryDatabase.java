/*
 * Keeps one shared SQLite dictionary of words, each stored with a frequency and an optional
 * options string, behind a lazily created singleton. open() connects through DatabaseHelper3 and
 * precompiles the insert, update and delete statements that insertEntry, updateEntry and
 * deleteEntry rebind on each call, so open() has to succeed before those three are used. hasEntry
 * and getEditorInfo run single-row queries on the same connection, and deleteAll compiles its
 * statement anew each time. open, close, the queries and the write methods all synchronize on the
 * instance, and the queries and writes log failures and return false or default values instead of
 * throwing.
 */
package app.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

public class DictionaryDatabase {

    /**
     * Tag passed to every Log.e call in this class.
     */
    public final String tag = DictionaryDatabase.class.getSimpleName();
    /**
     * Guards creation only; it is taken only while instance is still null, so later getInstance
     * calls skip it.
     */
    public static final Object instanceLock = new Object();
    public static DictionaryDatabase instance;

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static DictionaryDatabase getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new DictionaryDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Writable connection, null until open() succeeds and again after close(); hasEntry,
     * getEditorInfo and deleteAll test it before use.
     */
    public SQLiteDatabase database;
    /**
     * Compiled in open(); deleteEntry binds the word as its only parameter.
     */
    public SQLiteStatement deleteStatement;
    /**
     * Compiled in open(); insertEntry binds word (1), frequency (2) and options string (3).
     */
    public SQLiteStatement insertStatement;
    /**
     * Compiled in open(); updateEntry binds frequency (1), options string (2) and the word to
     * match (3).
     */
    public SQLiteStatement updateStatement;


    /**
     * Delegates to DbHelpers without taking the instance lock.
     */
    public boolean isDatabaseOpen() {
        return DbHelpers.isOpen(database);
    }

    /**
     * close() runs first, so any earlier connection is released before the new helper opens.
     * Returns true only once the helper, the writable database and all three statements exist; any
     * exception along the way is logged with its message and gives false.
     */
    public synchronized boolean open(Context context, String database, int version) {
        close();
        deleteAll();
        try {
            DatabaseHelper3 mydbExt = new DatabaseHelper3(context, database, version);
            this.database = mydbExt.getWritableDatabase();
            // The insert SQL text comes from ZipIntegrityChecker.decodeShifted, keyed with a value
            // derived from MersenneTwister.nextInt().
            this.insertStatement = this.database.compileStatement(ZipIntegrityChecker.decodeShifted("", (short) (MersenneTwister.nextInt() ^ 0x4cc8)));
            // The update SQL is built one character at a time: seed is the key base, and codes
            // collects the mapped characters.
            short seed = (short) (EntropySource.getSeedInt() ^ 0xffff8127);
            int[] codes = new int["".length()];
            CharCursor charCursor = new CharCursor("");
            int index = 0;
            while (charCursor.hasNext()) {
                int next = charCursor.nextChar();
                ByteDecoder forCode = ByteDecoder.forCode(next);
                int offset = forCode.offset(next);
                // doubled is 2 * seed, and (doubled & index) + (doubled | index) equals doubled +
                // index, so with seed 3 and index 4 the key is 10.
                int doubled = seed + seed;
                int key = (doubled & index) + (doubled | index);
                // Adds offset to key using XOR for the sum bits and a shifted AND for the carry
                // until no carry is left; key 5 and offset 3 pass through 6, 4 and 0 before
                // settling on 8.
                while (offset != 0) {
                    int sum = key ^ offset;
                    offset = (key & offset) << 1;
                    key = sum;
                }
                // The ByteDecoder picked for this character maps the combined key back to a code
                // point.
                codes[index] = forCode.transform(key);
                // The same carry loop with step 1 just increments index, so the final index is the
                // count of characters written and the length given to new String.
                int step = 1;
                while (step != 0) {
                    int sum = index ^ step;
                    step = (index & step) << 1;
                    index = sum;
                }
            }
            this.updateStatement = this.database.compileStatement(new String(codes, 0, index));
            // The delete SQL follows the same scheme, except that its key is deleteSeed XOR
            // deleteIndex instead of a sum.
            short deleteSeed = (short) (SeedRandom.getSeed() ^ 0xffffc9d5);
            int[] deleteCodes = new int["".length()];
            CharCursor deleteChars = new CharCursor("");
            int deleteIndex = 0;
            while (deleteChars.hasNext()) {
                int next = deleteChars.nextChar();
                ByteDecoder forCode = ByteDecoder.forCode(next);
                int offset = forCode.offset(next);
                int key = deleteSeed ^ deleteIndex;
                while (offset != 0) {
                    int sum = key ^ offset;
                    offset = (key & offset) << 1;
                    key = sum;
                }
                deleteCodes[deleteIndex] = forCode.transform(key);
                int step = 1;
                while (step != 0) {
                    int sum = deleteIndex ^ step;
                    step = (deleteIndex & step) << 1;
                    deleteIndex = sum;
                }
            }
            this.deleteStatement = this.database.compileStatement(new String(deleteCodes, 0, deleteIndex));
            return true;
        } catch (Exception e) {
            // The log message is a prefix produced by CryptoUtil followed by the exception's own
            // message.
            Log.e(this.tag, CryptoUtil.decryptStringWithKey("", (short) (EntropySource.getSeedInt() ^ 0xffffb977), (short) (EntropySource.getSeedInt() ^ 0xffffd942)) + e.getMessage(), e);
            return false;
        }
    }


    /**
     * Can run with nothing open: a null database is skipped, and one that DbHelpers reports closed
     * is not closed again. database is set to null even when close() threw; the compiled
     * statements are left as they are.
     */
    public synchronized void close() {
        if (this.database != null) {
            try {
                if (isDatabaseOpen()) {
                    this.database.close();
                }
            } catch (Exception e) {
                Log.e(this.tag, e.getMessage(), e);
            }
        }
        this.database = null;
    }

    /**
     * Returns true only when a matching row's single selected column holds a value of 0 or more;
     * no connection, no row, a negative value or any query error all give false.
     */
    public boolean hasEntry(String word) {
        boolean found = false;
        synchronized (this) {
            // -1 stands for not found and stays when there is no connection or the query throws.
            int result = -1;
            if (this.database != null) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = this.database;
                    // Table name, column, WHERE clause and LIMIT are rebuilt on every call; the
                    // word reaches SQL only as a bound selection argument.
                    String tableName = AppApkLocator.decryptShifted("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff8c27));
                    short columnSeed = (short) (SeedProvider.getSeed() ^ 0x3696);
                    int[] columnCodes = new int["".length()];
                    CharCursor columnChars = new CharCursor("");
                    int columnIndex = 0;
                    while (columnChars.hasNext()) {
                        int next = columnChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        int offset = forCode.offset(next);
                        // (doubled & columnSeed) + (doubled | columnSeed) is doubled + columnSeed,
                        // so key is 3 * columnSeed; with columnSeed 2, index 1 and offset 4 the
                        // value given to transform is 6 + 1 + 4 = 11.
                        int doubled = columnSeed + columnSeed;
                        int key = (doubled & columnSeed) + (doubled | columnSeed);
                        columnCodes[columnIndex] = forCode.transform((key & columnIndex) + (key | columnIndex) + offset);
                        columnIndex++;
                    }
                    String[] columns = {new String(columnCodes, 0, columnIndex)};
                    short selectionSeed = (short) (SeedGenerator.getCachedSeed() ^ 0xffff8b97);
                    int[] selectionCodes = new int["".length()];
                    CharCursor selectionChars = new CharCursor("");
                    int selectionIndex = 0;
                    while (selectionChars.hasNext()) {
                        int next = selectionChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        int offset = forCode.offset(next);
                        // The carry loop adds selectionIndex to 2 * selectionSeed, and that sum is
                        // then subtracted from offset.
                        int key = selectionSeed + selectionSeed;
                        int carry = selectionIndex;
                        while (carry != 0) {
                            int sum = key ^ carry;
                            carry = (key & carry) << 1;
                            key = sum;
                        }
                        selectionCodes[selectionIndex] = forCode.transform(offset - key);
                        int step = 1;
                        while (step != 0) {
                            int sum = selectionIndex ^ step;
                            step = (selectionIndex & step) << 1;
                            selectionIndex = sum;
                        }
                    }
                    String selection = new String(selectionCodes, 0, selectionIndex);
                    String[] selectionArgs = {word};
                    short limitSeed = (short) (Entropy.getIdentityHash() ^ 0x5114);
                    int[] limitCodes = new int["".length()];
                    CharCursor limitChars = new CharCursor("");
                    int limitIndex = 0;
                    while (limitChars.hasNext()) {
                        int next = limitChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        int offset = forCode.offset(next);
                        int doubled = limitSeed + limitSeed;
                        // The key here is 3 * limitSeed + limitIndex, subtracted from offset.
                        limitCodes[limitIndex] = forCode.transform(offset - ((doubled & limitSeed) + (doubled | limitSeed) + limitIndex));
                        limitIndex++;
                    }
                    // Grouping, having and ordering are null; the last argument is the LIMIT
                    // clause.
                    cursor = db.query(tableName, columns, selection, selectionArgs, null, null, null, new String(limitCodes, 0, limitIndex));
                    // Only the first row is read, and getInt(0) is its one selected column.
                    result = cursor.moveToFirst() ? cursor.getInt(0) : -1;
                } catch (Exception e) {
                    Log.e(this.tag, e.getMessage(), e);
                } finally {
                    // The cursor goes to DbHelpers.closeQuietly on every path, including when the
                    // query never ran and cursor is still null.
                    DbHelpers.closeQuietly(cursor);
                }
            }
            if (result >= 0) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Copies one word's stored data into a new EditorInfo: inputType from an integer column and
     * privateImeOptions from a string column of the first matching row. With no connection, no row
     * or an error, the defaults set here remain: inputType -1 and privateImeOptions null.
     */
    public EditorInfo getEditorInfo(String word) {
        EditorInfo editorInfo;
        synchronized (this) {
            editorInfo = new EditorInfo();
            editorInfo.inputType = -1;
            editorInfo.privateImeOptions = null;
            if (this.database != null) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = this.database;
                    short tableSeed = (short) (SeedProvider.getSeed() ^ 0x48e3);
                    short tableStep = (short) (SeedProvider.getSeed() ^ 0x483b);
                    int[] tableCodes = new int["".length()];
                    CharCursor tableChars = new CharCursor("");
                    int tableIndex = 0;
                    while (tableChars.hasNext()) {
                        int next = tableChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        // The per-character key is (tableIndex * tableStep) XOR tableSeed, added
                        // to offset.
                        tableCodes[tableIndex] = forCode.transform((tableIndex * tableStep ^ tableSeed) + forCode.offset(next));
                        tableIndex++;
                    }
                    String table = new String(tableCodes, 0, tableIndex);
                    String firstColumn = ZipUtils.decodeAlt("", (short) (SeedRandom.getSeed() ^ 0xffffdfd6), (short) (SeedRandom.getSeed() ^ 0xffff9746));
                    short columnSeed = (short) (NoiseSource.readSeed() ^ 0xfffff11a);
                    short columnMask = (short) (NoiseSource.readSeed() ^ 0xffffe419);
                    int[] columnCodes = new int["".length()];
                    CharCursor columnChars = new CharCursor("");
                    int columnIndex = 0;
                    while (columnChars.hasNext()) {
                        int next = columnChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        int offset = forCode.offset(next);
                        // key is columnSeed + columnIndex, and offset and then columnMask are
                        // added with the same identity (a & b) + (a | b) = a + b; for 5 and 3 that
                        // is 1 + 7 = 8.
                        int key = (columnSeed & columnIndex) + (columnSeed | columnIndex);
                        int sum = (key & offset) + (key | offset);
                        columnCodes[columnIndex] = forCode.transform((sum & columnMask) + (sum | columnMask));
                        columnIndex++;
                    }
                    // Two columns are requested, and the values are later found by name through
                    // getColumnIndex, not by position.
                    String[] columns = {firstColumn, new String(columnCodes, 0, columnIndex)};
                    short selectionSeed = (short) (SeedProvider.getSeed() ^ 0x25d9);
                    int[] selectionCodes = new int["".length()];
                    CharCursor selectionChars = new CharCursor("");
                    int selectionIndex = 0;
                    while (selectionChars.hasNext()) {
                        int next = selectionChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        selectionCodes[selectionIndex] = forCode.transform(forCode.offset(next) - (selectionSeed ^ selectionIndex));
                        // (i & 1) + (i | 1) equals i + 1, so this advances selectionIndex by one.
                        selectionIndex = (selectionIndex & 1) + (selectionIndex | 1);
                    }
                    String selection = new String(selectionCodes, 0, selectionIndex);
                    String[] selectionArgs = {word};
                    short limitSeed = (short) (EntropySource.getSeedInt() ^ 0xffff8555);
                    short limitStep = (short) (EntropySource.getSeedInt() ^ 0xffffd022);
                    int[] limitCodes = new int["".length()];
                    CharCursor limitChars = new CharCursor("");
                    int limitIndex = 0;
                    while (limitChars.hasNext()) {
                        int next = limitChars.nextChar();
                        ByteDecoder forCode = ByteDecoder.forCode(next);
                        int offset = forCode.offset(next);
                        short[] shorts = ShortTable.table;
                        // + binds tighter than ^, so key is the table entry XOR (2 * limitSeed +
                        // limitIndex * limitStep); limitSeed & limitSeed and limitSeed | limitSeed
                        // are each just limitSeed, and the modulo wraps the table index.
                        int key = shorts[limitIndex % shorts.length] ^ (limitSeed & limitSeed) + (limitSeed | limitSeed) + limitIndex * limitStep;
                        limitCodes[limitIndex] = forCode.transform((key & offset) + (key | offset));
                        int step = 1;
                        while (step != 0) {
                            int sum = limitIndex ^ step;
                            step = (limitIndex & step) << 1;
                            limitIndex = sum;
                        }
                    }
                    cursor = db.query(table, columns, selection, selectionArgs, null, null, null, new String(limitCodes, 0, limitIndex));
                    // The fields change only when a row exists; otherwise the defaults above are
                    // returned.
                    if (cursor != null && cursor.moveToFirst()) {
                        short nameSeed = (short) (SeedRandom.getSeed() ^ 0xfffface9);
                        short nameStep = (short) (SeedRandom.getSeed() ^ 0xffff87d7);
                        int[] nameCodes = new int["".length()];
                        CharCursor nameChars = new CharCursor("");
                        int nameIndex = 0;
                        while (nameChars.hasNext()) {
                            int next = nameChars.nextChar();
                            ByteDecoder forCode = ByteDecoder.forCode(next);
                            nameCodes[nameIndex] = forCode.transform(forCode.offset(next) - (nameIndex * nameStep ^ nameSeed));
                            int step = 1;
                            while (step != 0) {
                                int sum = nameIndex ^ step;
                                step = (nameIndex & step) << 1;
                                nameIndex = sum;
                            }
                        }
                        int inputType = cursor.getInt(cursor.getColumnIndex(new String(nameCodes, 0, nameIndex)));
                        String string = cursor.getString(cursor.getColumnIndex(ReflectionHelper.decodeStringWithKeys("", (short) (EntropySource.getSeedInt() ^ 0xffffd411), (short) (EntropySource.getSeedInt() ^ 0xffffcf73))));
                        // Both values are read before either field is written, so an exception
                        // during the reads leaves both defaults in place.
                        editorInfo.inputType = inputType;
                        editorInfo.privateImeOptions = string;
                    }
                } catch (Exception e) {
                    Log.e(this.tag, e.getMessage(), e);
                } finally {
                    DbHelpers.closeQuietly(cursor);
                }
            }
        }
        return editorInfo;
    }

    /**
     * Compiles and runs a fresh statement on every call. Returns false with no connection or on
     * any SQL error, and true once executeUpdateDelete returns, whatever the row count.
     */
    public synchronized boolean deleteAll() {
        if (this.database == null) {
            return false;
        }
        try {
            short seed = (short) (RandomSource.seedInt() ^ 0x321b);
            short shift = (short) (RandomSource.seedInt() ^ 0xa69);
            int[] codes = new int["".length()];
            CharCursor charCursor = new CharCursor("");
            int index = 0;
            while (charCursor.hasNext()) {
                int next = charCursor.nextChar();
                ByteDecoder forCode = ByteDecoder.forCode(next);
                // Each code is offset - (seed + index) + shift, and (index & 1) + (index | 1)
                // advances index by one.
                codes[index] = forCode.transform(forCode.offset(next) - (seed + index) + shift);
                index = (index & 1) + (index | 1);
            }
            String str = new String(codes, 0, index);
            this.database.compileStatement(str).executeUpdateDelete();
            return true;
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage(), e);
            return false;
        }
    }

    /**
     * True when executeInsert returns a row id of 0 or more; a -1 result, or any exception,
     * including calling this before open() has compiled insertStatement, gives false.
     */
    public synchronized boolean insertEntry(String word, int frequency, String privateImeOptions) {
        boolean success = false;
        try {
            // Clearing first drops values from the previous call, so no stale parameter carries
            // over.
            this.insertStatement.clearBindings();
            this.insertStatement.bindString(1, word);
            this.insertStatement.bindLong(2, (long) frequency);
            // bindString rejects null, so a missing options value is bound as SQL NULL explicitly.
            if (privateImeOptions == null) {
                this.insertStatement.bindNull(3);
            } else {
                this.insertStatement.bindString(3, privateImeOptions);
            }
            if (this.insertStatement.executeInsert() >= 0) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage(), e);
        }
        return success;
    }

    /**
     * Parameter order differs from insert: frequency, options, then the word as the match key.
     * True when at least one row changed; an unknown word changes nothing and gives false.
     */
    public synchronized boolean updateEntry(String word, int frequency, String privateImeOptions) {
        boolean success = false;
        try {
            this.updateStatement.clearBindings();
            this.updateStatement.bindLong(1, (long) frequency);
            if (privateImeOptions == null) {
                this.updateStatement.bindNull(2);
            } else {
                this.updateStatement.bindString(2, privateImeOptions);
            }
            this.updateStatement.bindString(3, word);
            if (this.updateStatement.executeUpdateDelete() >= 1) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage(), e);
        }
        return success;
    }

    /**
     * True only when exactly one row was removed; zero rows, or more than one, give false even
     * though rows may have been deleted.
     */
    public synchronized boolean deleteEntry(String word) {
        boolean success = false;
        try {
            this.deleteStatement.clearBindings();
            this.deleteStatement.bindString(1, word);
            if (1 == this.deleteStatement.executeUpdateDelete()) {
                success = true;
            }
        } catch (Exception e) {
            Log.e(this.tag, e.getMessage(), e);
        }
        return success;
    }
}
