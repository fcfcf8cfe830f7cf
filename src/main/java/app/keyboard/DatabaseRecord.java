/*
 * Deletes one stored row. execute opens the database named by key and looks up the row matching
 * the record's title and width. It warns and stops if the record or the row is missing. Otherwise
 * it reads an integer column from the row, warns when that value is not 4, and deletes the row
 * either way.
 */
package app.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Operation that deletes a stored record from a database.
 */
public final class DatabaseRecord implements ContentOperation {
	/**
	 * Joins a derived prefix with the simple class name; every warning from this class uses it.
	 */
	public static final String TAG = AppApkLocator.decryptShifted("", (short)(SeedRandom.getSeed()^0xfffff0ef)) + DatabaseRecord.class.getSimpleName();
	public final String key;
	public final StoredRecord record;

	public DatabaseRecord(String key, StoredRecord record) {
		ThrowableUtil.discard(CryptoUtil.decryptStringOffset("", (short)(EntropySource.getSeedInt()^0xffff876f)), key, CryptoUtil.decryptString("", (short)(SeedRandom.getSeed()^0xffffa4b0)), record);
		this.key = key;
		this.record = record;
	}

	@Override public void execute(Context context) {
		// A null record is only logged, so construction accepts null but execute then does no
		// database work.
		if(record == null) {
			Logger3.warn(TAG, ReflectionHelper.decodeStringSum("", (short)(SeedRandom.getSeed()^0xffffa3ea)));
			return;
		}
		ThrowableUtil.discard(ZipIntegrityChecker.decodeShifted("", (short)(SeedProvider.getSeed()^0x530b)) + record);
		SQLiteDatabase getdb = DatabaseHelper2.openDatabase(context, key);
		ContentValues get = DatabaseHelper2.queryRow(getdb, record.title, record.width);
		// With no row for this title and width there is nothing to delete, so execute returns
		// after the warning.
		if(get == null) {
			// Decode the obfuscated message.
			short seed = (short)(NoiseSource.readSeed()^0x477a);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int i = 0;
			while(reader.hasNext()) {
				int c = reader.next();
				CharMapper mapper = CharMapper.of(c);
				codes[i] = mapper.fromCode(seed + seed + i + mapper.toCode(c));
				i++;
			}
			Logger3.warn(TAG, new String(codes, 0, i));
			return;
		}
		// Decode the obfuscated column name.
		short columnSeed = (short)(SeedStore.getSeed()^0xffff9b80);
		int[] columnCodes = new int["".length()];
		CodePointReader columnReader = new CodePointReader("");
		int j = 0;
		while(columnReader.hasNext()) {
			int c = columnReader.next();
			CharMapper mapper = CharMapper.of(c);
			columnCodes[j] = mapper.fromCode((columnSeed ^ j) + mapper.toCode(c));
			j++;
		}
		// getAsInteger yields an Integer, so unboxing it into int throws if the column is absent
		// or null in the row.
		int result = get.getAsInteger(new String(columnCodes, 0, j));
		// A value other than 4 only adds a warning that includes the actual value; the delete
		// below still runs.
		if(4 != result) {
			Logger3.warn(TAG, CryptoUtil.decryptStringWithKey("", (short)(RandomSource.seedInt()^0x73b2), (short)(RandomSource.seedInt()^0x475)) + result);
		}
		DatabaseHelper2.deleteRow(getdb, record.title, record.width);
	}
}
