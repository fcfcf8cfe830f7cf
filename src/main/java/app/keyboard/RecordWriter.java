/*
 * ContextTask that rewrites an existing row for one StoredRecord in a named SQLite database. The
 * constructor passes a four-element label/value array to ThrowableUtil.discard and stores both
 * arguments. updateRecord returns early, with an error log, when the record is null or no row
 * matches its title and width. Otherwise it keeps three integer counts and a hash string from the
 * stored row and takes every other column from the record. It merges these into new ContentValues
 * via DatabaseHelper2.buildValues, writes a trace line, and updates the rows matching the same
 * title and width.
 */
package app.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class RecordWriter implements ContextTask {
    /**
     * Built once in the static initializer from a transformed prefix followed by the class's
     * simple name, and shared by every error log in updateRecord.
     */
    public static final String TAG;
    public final String databaseName;
    public final StoredRecord record;

    static {
        short tagKey = (short) (SeedGenerator.getCachedSeed() ^ 0xffffa21d);
        int[] tagChars = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            short tableKey = KeyTable.KEYS[tagLength % KeyTable.KEYS.length];
            tagChars[tagLength] = codec.encode(codec.decode(codePoint) - (tableKey ^ (tagKey + tagLength)));
            tagLength++;
        }
        TAG = new StringBuilder().append(new String(tagChars, 0, tagLength)).append(RecordWriter.class.getSimpleName()).toString();
    }

    public RecordWriter(String databaseName, StoredRecord record) {
        // The array alternates label and value: [label, databaseName, label, record].
        Object[] parts = new Object[4];
        short nameKey = (short) (Entropy.getIdentityHash() ^ 0x11e7);
        int[] nameChars = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameLength = 0;
        while (nameReader.hasNext()) {
            int codePoint = nameReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            // The shift is twice nameKey plus the index; with nameKey 4 at index 1, the value is
            // raised by 9.
            int shift = nameKey + nameKey + nameLength;
            nameChars[nameLength] = codec.encode(shift + codec.decode(codePoint));
            nameLength++;
        }
        parts[0] = new String(nameChars, 0, nameLength);
        parts[1] = databaseName;
        short recordKey = (short) (MersenneTwister.nextInt() ^ 0x344c);
        int[] recordChars = new int["".length()];
        CodePointReader recordReader = new CodePointReader("");
        int recordLength = 0;
        while (recordReader.hasNext()) {
            int codePoint = recordReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            recordChars[recordLength] = codec.encode((recordKey ^ recordLength) + codec.decode(codePoint));
            recordLength++;
        }
        parts[2] = new String(recordChars, 0, recordLength);
        parts[3] = record;
        // The fields are assigned after this call whatever discard does with the array.
        ThrowableUtil.discard(parts);
        this.databaseName = databaseName;
        this.record = record;
    }

    @Override
    public void updateRecord(Context context) {
        // Without a record there is no lookup key, so the method logs and returns before opening
        // the database.
        if (this.record == null) {
            Logger3.e(TAG, CryptoUtil.decryptStringWithKey("", (short) (NoiseSource.readSeed() ^ 0xffffe6a3), (short) (NoiseSource.readSeed() ^ 0xffff9289)));
            return;
        }
        // The database is opened on each call, and nothing here closes it.
        SQLiteDatabase db = DatabaseHelper2.openDatabase(context, this.databaseName);
        StoredRecord record = this.record;
        // The lookup key is the pair (title, width). The same pair becomes whereArgs for the final
        // update, so the update targets the row that was read here.
        ContentValues values = DatabaseHelper2.queryRecord(db, record.title, record.width);
        // A missing row is only logged; no new row is inserted.
        if (values == null) {
            short missingKey = (short) (AssetHelper.randomSeed() ^ 0x36e);
            int[] missingChars = new int["".length()];
            CodePointReader missingReader = new CodePointReader("");
            int missingLength = 0;
            while (missingReader.hasNext()) {
                int codePoint = missingReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                missingChars[missingLength] = codec.encode(codec.decode(codePoint) - (missingKey + missingLength));
                missingLength++;
            }
            Logger3.e(TAG, new String(missingChars, 0, missingLength));
            return;
        }
        short updateKey = (short) (SeedGenerator.getCachedSeed() ^ 0xffffaa22);
        int[] updateChars = new int["".length()];
        CodePointReader updateReader = new CodePointReader("");
        int updateLength = 0;
        while (updateReader.hasNext()) {
            int codePoint = updateReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            short tableKey = KeyTable.KEYS[updateLength % KeyTable.KEYS.length];
            int shift = tableKey ^ (updateKey + updateKey + updateLength);
            updateChars[updateLength] = codec.encode(shift + codec.decode(codePoint));
            updateLength++;
        }
        ThrowableUtil.discard(new Object[]{new StringBuilder().append(new String(updateChars, 0, updateLength)).append(this.record).toString()});
        short screensKey = (short) (MersenneTwister.nextInt() ^ 0xfef);
        short screensShift = (short) (MersenneTwister.nextInt() ^ 0x2fd2);
        int[] screensChars = new int["".length()];
        CodePointReader screensReader = new CodePointReader("");
        int screensLength = 0;
        while (screensReader.hasNext()) {
            int codePoint = screensReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            screensChars[screensLength] = codec.encode(codec.decode(codePoint) - (screensKey + screensLength) + screensShift);
            screensLength++;
        }
        // getAsInteger returns an Integer, and unboxing it into int throws NullPointerException if
        // the column is absent or not convertible. The same holds for the next two reads.
        int totalScreens = values.getAsInteger(new String(screensChars, 0, screensLength));
        int totalRaw = values.getAsInteger(StringUtils.decodeXor("", (short) (EntropySource.getSeedInt() ^ 0xffff84a6), (short) (EntropySource.getSeedInt() ^ 0xffffa529)));
        short scaledKey = (short) (AssetHelper.randomSeed() ^ 0x6980);
        short scaledShift = (short) (AssetHelper.randomSeed() ^ 0x53b6);
        int[] scaledChars = new int["".length()];
        CodePointReader scaledReader = new CodePointReader("");
        int scaledLength = 0;
        while (scaledReader.hasNext()) {
            int codePoint = scaledReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            scaledChars[scaledLength] = codec.encode(scaledKey + scaledLength + codec.decode(codePoint) - scaledShift);
            scaledLength++;
        }
        int totalScaled = values.getAsInteger(new String(scaledChars, 0, scaledLength));
        String nextTitle = this.record.title;
        String modelName = this.record.extra;
        String zipPath = this.record.path;
        // The hash comes from the stored row; the record's own hash field is passed separately as
        // sign.
        String hash = values.getAsString(StringUtils.xorDecode("", (short) (SecureRng.nextInt() ^ 0x300d), (short) (SecureRng.nextInt() ^ 0x1ea7)));
        String source = this.record.source;
        long size = this.record.size;
        String sign = this.record.hash;
        String editMode = this.record.label;
        int modeIndex = this.record.getState();
        StoredRecord rec = this.record;
        // The first three counts and hash come from the existing row; all remaining arguments,
        // including the state from getState, come from the record.
        ContentValues newValues = DatabaseHelper2.buildValues(totalScreens, totalRaw, totalScaled, nextTitle, modelName, zipPath, hash, source, size, sign, editMode, modeIndex, rec.modified, rec.width, rec.priority);
        // The trace line is a label, the record's path, a separator, then the record's extra
        // field.
        StringBuilder traceBuilder = new StringBuilder()
                .append(PackageValidator.decryptString("", (short) (Entropy.getIdentityHash() ^ 0x62b8))).append(this.record.path);
        short separatorKey = (short) (SeedGenerator.getCachedSeed() ^ 0xffffe779);
        short separatorStep = (short) (SeedGenerator.getCachedSeed() ^ 0xffffba76);
        int[] separatorChars = new int["".length()];
        CodePointReader separatorReader = new CodePointReader("");
        int separatorLength = 0;
        while (separatorReader.hasNext()) {
            int codePoint = separatorReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            short tableKey = KeyTable.KEYS[separatorLength % KeyTable.KEYS.length];
            int shift = tableKey ^ (separatorKey + separatorKey + separatorLength * separatorStep);
            separatorChars[separatorLength] = codec.encode(shift + codec.decode(codePoint));
            separatorLength++;
        }
        TraceLog.log(traceBuilder.append(new String(separatorChars, 0, separatorLength)).append(this.record.extra).toString());
        // The width is turned into a string because SQLite selection arguments are strings; the
        // order is title, then width.
        String[] whereArgs = new String[]{this.record.title, Integer.toString(this.record.width)};
        String table = PlatformUtils.decodeVigenere("", (short) (AssetHelper.randomSeed() ^ 0x7d5), (short) (AssetHelper.randomSeed() ^ 0x3885));
        short whereKey = (short) (EntropySource.getSeedInt() ^ 0xffffb6f0);
        short whereShift = (short) (EntropySource.getSeedInt() ^ 0xffff9ae8);
        int[] whereChars = new int["".length()];
        CodePointReader whereReader = new CodePointReader("");
        int whereLength = 0;
        while (whereReader.hasNext()) {
            int codePoint = whereReader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            whereChars[whereLength] = codec.encode(codec.decode(codePoint) - (whereKey + whereLength) - whereShift);
            whereLength++;
        }
        // The selection string is built just above, and the returned count of updated rows is
        // ignored.
        db.update(table, newValues, new String(whereChars, 0, whereLength), whereArgs);
    }
}
