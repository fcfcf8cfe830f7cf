/*
 * Inserts one StoredRecord into a named SQLite database as a ContextTask, skipping records that
 * are missing or already present. The constructor only stores the database name and the record, so
 * no database work happens until insertRecord runs with a Context. insertRecord then opens the
 * database through DatabaseHelper2, looks for an existing row with the same title and width, and
 * returns early with a log line if one is found. Otherwise it flattens the record's fields into
 * ContentValues, writes a trace line, and inserts the row. Log lines go out under TAG.
 */
package app.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class DbRecordWriter implements ContextTask {

    public static final String TAG;
    public final String dbName;
    public final StoredRecord record;

    static {
        // Decode the obfuscated tag prefix
        short base = (short) (SeedSource.value() ^ 0x7b7a);
        short offset = (short) (SeedSource.value() ^ 0x451e);
        int[] decoded = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while(iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            decoded[index] = codec.fromValue(codec.toValue(codePoint) - (base + index) + offset);
            index++;
        }

        // TAG ends with this class's simple name, so every log line from insertRecord carries it.
        TAG = new String(decoded, 0, index) + DbRecordWriter.class.getSimpleName();
    }

    /**
     * Neither argument is checked here; a null record is accepted and only handled when
     * insertRecord runs.
     */
    public DbRecordWriter(String name, StoredRecord storedRecord) {
        super();
        Object[] details = new Object[4];
        details[0] = StringUnmasker.unmask("", (short) (OffsetSource.value() ^ 0xffff9033), (short) (OffsetSource.value() ^ 0xfffff8ac));
        details[1] = name;
        short base = (short) (KeySource.value() ^ 0x6495);
        short offset = (short) (KeySource.value() ^ 0x1732);
        int[] decoded = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while(iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            decoded[index] = codec.fromValue(base + index + codec.toValue(codePoint) - offset);
            index++;
        }

        details[2] = new String(decoded, 0, index);
        details[3] = storedRecord;
        // The fields are assigned only after this call, so an exception thrown from
        // ThrowableUtil.discard would leave no instance.
        ThrowableUtil.discard(details);
        this.dbName = name;
        this.record = storedRecord;
    }

    @Override  // app.keyboard.ContextTask
    public void insertRecord(Context context) {
        // A null record logs and returns before any database is opened, so the call has no
        // database side effects.
        if(this.record == null) {
            Logger3.log(TAG, StringUnmasker.unmaskMixed("", (short) (OffsetSource.value() ^ 0xffffe26e), (short) (OffsetSource.value() ^ 0xffff9ee5)));
            return;
        }

        // The database is chosen by dbName on each call; nothing is cached between calls.
        SQLiteDatabase database = DatabaseHelper2.openDatabase(context, this.dbName);
        // Duplicates are matched on title and width only, so a record with the same title and
        // width but a different path or hash is still treated as present and is not written.
        if(DatabaseHelper2.findRecord(database, this.record.title, this.record.width) != null) {
            short key = (short) (SeedSource.value() ^ 0x16d6);
            int[] decoded = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while(iterator.hasNext()) {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                decoded[index] = codec.fromValue(codec.toValue(codePoint) - (key ^ index));
                index++;
            }

            Logger3.log(TAG, new String(decoded, 0, index) + this.record.title
                    + StringCipher.decode("", (short) (MaskSource.value() ^ 0xfffff10e), (short) (MaskSource.value() ^ 0xffff812d)));
            return;
        }

        short recordMask = (short) (ShiftSource.value() ^ 0xffffbea8);
        short recordStep = (short) (ShiftSource.value() ^ 0xffffa606);
        int[] recordChars = new int["".length()];
        CodePointIterator recordIterator = new CodePointIterator("");
        int recordLength = 0;
        while(recordIterator.hasNext()) {
            int codePoint = recordIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            recordChars[recordLength] = codec.fromValue(codec.toValue(codePoint) - (recordLength * recordStep ^ recordMask));
            recordLength++;
        }

        ThrowableUtil.discard(new Object[]{new String(recordChars, 0, recordLength) + this.record});
        String title = this.record.title;
        String extra = this.record.extra;
        String path = this.record.path;
        // TextUtils.isEmpty is true for both null and "", so a missing owner is always stored as
        // an empty string rather than null.
        String owner = TextUtils.isEmpty(this.record.owner) ? "" : this.record.owner;
        String source = this.record.source;
        long size = this.record.size;
        String hash = this.record.hash;
        String label = this.record.label;
        int state = this.record.getState();
        // The three leading ints 0, 2 and 3 are passed as they stand; the remaining arguments
        // follow in the record's field order, and DatabaseHelper2 maps them to columns.
        ContentValues values = DatabaseHelper2.toContentValues(0, 2, 3, title, extra, path, owner, source, size, hash, label, state, this.record.modified, this.record.width, this.record.priority);
        StringBuilder trace = new StringBuilder()
                .append(StringRestorer.restore("", (short) (SaltSource.value() ^ 0x123e), (short) (SaltSource.value() ^ 0x44f)))
                .append(this.record.path);
        short traceShift = (short) (MaskSource.value() ^ 0xfffff2a1);
        int[] traceChars = new int["".length()];
        CodePointIterator traceIterator = new CodePointIterator("");
        int traceLength = 0;
        while(traceIterator.hasNext()) {
            int codePoint = traceIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            traceChars[traceLength] = codec.fromValue(traceShift + traceLength + codec.toValue(codePoint));
            traceLength++;
        }

        // The trace holds the record's path and extra. It is written before the insert, so it
        // appears even when the insert then fails.
        TraceLog.trace(trace.append(new String(traceChars, 0, traceLength)).append(this.record.extra).toString());
        // Decode the obfuscated table name
        short tableShift = (short) (SeedSource.value() ^ 0x57fe);
        int[] tableChars = new int["".length()];
        CodePointIterator tableIterator = new CodePointIterator("");
        int tableLength = 0;
        while(tableIterator.hasNext()) {
            int codePoint = tableIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            tableChars[tableLength] = codec.fromValue(tableShift + tableShift + tableShift + tableLength + codec.toValue(codePoint));
            tableLength++;
        }

        // The null second argument means SQLite adds no placeholder column for an empty row.
        // SQLiteDatabase.insert reports an error by returning -1 rather than throwing, and that
        // row id is not checked here, so the method returns normally either way.
        database.insert(new String(tableChars, 0, tableLength), null, values);
    }
}
