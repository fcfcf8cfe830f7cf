/*
 * A context task that checks the state of a stored record in a named SQLite database. The
 * constructor keeps the database name and the record. execute opens the database by that name,
 * reads the values for the record's title and width, and takes an integer from a column whose name
 * is built at run time. States 4 and 5 reset that record through DatabaseHelper2, and any other
 * state is only logged. With no record, execute logs a message and opens nothing.
 */
package app.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class TableUpdater implements ContextTask {

    /**
     * Computed once at class load: the LockManager result with this class's simple name appended.
     */
    public static final String TAG = LockManager.decryptStored("", (short) (Entropy.getIdentityHash() ^ 0x3fef)) + TableUpdater.class.getSimpleName();

    public final String tableName;
    public final StoredRecord table;

    public TableUpdater(String key, StoredRecord table) {
        // prefix and the built label are only passed to ThrowableUtil.discard together with the
        // key and the table; neither field depends on them.
        String prefix = CryptoUtil.decryptStringWithKey("", (short) (NoiseSource.readSeed() ^ 0xffffbb65), (short) (NoiseSource.readSeed() ^ 0xffffb612));
        short labelKey = (short) (Entropy.getIdentityHash() ^ 0x6c56);
        int[] labelCodes = new int["".length()];
        CodePointReader labelReader = new CodePointReader("");
        int labelLength = 0;
        while (labelReader.hasNext()) {
            int c = labelReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            // Each code point is moved down by labelKey plus its index.
            labelCodes[labelLength] = transform.fromValue(transform.toValue(c) - (labelKey + labelLength));
            labelLength++;
        }
        ThrowableUtil.discard(new Object[]{prefix, key, new String(labelCodes, 0, labelLength), table});
        // key is the name of the database opened in execute.
        this.tableName = key;
        this.table = table;
    }

    @Override
    public void execute(Context context) {
        // Without a record there is no title or width to query, so the task logs and returns
        // before any database is opened.
        if (table == null) {
            short missingKey = (short) (SeedProvider.getSeed() ^ 0x2bb8);
            int[] missingCodes = new int["".length()];
            CodePointReader missingReader = new CodePointReader("");
            int missingLength = 0;
            while (missingReader.hasNext()) {
                int c = missingReader.nextCodePoint();
                CharTransform transform = CharTransform.forCodePoint(c);
                int value = transform.toValue(c);
                short[] keys = XorTable.keys;
                // The mask cycles through XorTable.keys by index modulo the table length and XORs
                // the entry with twice the key plus the index; e.g. index 3 with missingKey 5 XORs
                // the fourth entry with 13.
                int mask = keys[missingLength % keys.length] ^ (missingKey + missingKey + missingLength);
                missingCodes[missingLength] = transform.fromValue(mask + value);
                missingLength++;
            }
            Logger3.log(TAG, new String(missingCodes, 0, missingLength));
            return;
        }

        short stepKey = (short) (Entropy.getIdentityHash() ^ 0x6c86);
        short stepOffset = (short) (Entropy.getIdentityHash() ^ 0x293a);
        int[] stepCodes = new int["".length()];
        CodePointReader stepReader = new CodePointReader("");
        int stepLength = 0;
        while (stepReader.hasNext()) {
            int c = stepReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            stepCodes[stepLength] = transform.fromValue(transform.toValue(c) - (stepKey + stepLength) + stepOffset);
            stepLength++;
        }
        ThrowableUtil.discard(new Object[]{new String(stepCodes, 0, stepLength)});
        // The same handle is used for both the query and the reset below.
        SQLiteDatabase openDatabase = DatabaseHelper2.openDatabase(context, tableName);

        // queryValues returns the values for the record's title and width; columnKey, built next,
        // picks the state out of them.
        ContentValues load = DatabaseHelper2.queryValues(openDatabase, table.title, table.width);
        short columnXor = (short) (SeedGenerator.getCachedSeed() ^ 0xffffe06b);
        short columnFactor = (short) (SeedGenerator.getCachedSeed() ^ 0xffffb52d);
        int[] columnCodes = new int["".length()];
        CodePointReader columnReader = new CodePointReader("");
        int columnLength = 0;
        while (columnReader.hasNext()) {
            int c = columnReader.nextCodePoint();
            CharTransform transform = CharTransform.forCodePoint(c);
            // Multiplication binds before XOR, so index 2 with factor 3 and xor 1 adds 6 ^ 1 = 7.
            columnCodes[columnLength] = transform.fromValue((columnLength * columnFactor ^ columnXor) + transform.toValue(c));
            columnLength++;
        }
        String columnKey = new String(columnCodes, 0, columnLength);

        // getAsInteger yields an Integer, and unboxing it into int throws NullPointerException if
        // the column is absent or not an integer.
        int asInteger = load.getAsInteger(columnKey);
        // Only states 4 and 5 reset the record, which is identified by the same title and width
        // used for the query.
        if (4 == asInteger || 5 == asInteger) {
            DatabaseHelper2.resetState(openDatabase, table.title, table.width);

        } else {
            String messageStart = ZipUtils.decodeAlt("", (short) (EntropySource.getSeedInt() ^ 0xffffa55f), (short) (EntropySource.getSeedInt() ^ 0xffff8aae));
            String title = table.title;
            short middleBase = (short) (KeyStorage.getSalt() ^ 0xffffe7d4);
            short middleOffset = (short) (KeyStorage.getSalt() ^ 0xffffdf98);
            int[] middleCodes = new int["".length()];
            CodePointReader middleReader = new CodePointReader("");
            int middleLength = 0;
            while (middleReader.hasNext()) {
                int c = middleReader.nextCodePoint();
                CharTransform transform = CharTransform.forCodePoint(c);
                middleCodes[middleLength] = transform.fromValue(middleBase + middleLength + transform.toValue(c) + middleOffset);
                middleLength++;
            }
            // The message joins the start string, the title, the built middle string, the numeric
            // state and a trailing string, so the unexpected state value shows in the log.
            Logger3.log(TAG, messageStart + title + new String(middleCodes, 0, middleLength) + asInteger + CryptoUtil2.decodeWithKey("", (short) (EntropySource.getSeedInt() ^ 0xffffd2b9)));
        }
    }
}
