/*
 * Finalizes one stored download record in a named SQLite database when run with a Context. execute
 * looks up the record's row by title and width and branches on an integer status column. Status 3
 * deletes the row; any other status cancels the download whose id is stored in the row and then
 * marks the row done. The log text, the tag prefix and both column names are built at runtime from
 * seeded decoders.
 */
package app.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSyncTask implements ContextTask {
	public static final String TAG;
	public final String dbName;
	public final StoredRecord info;
	static {
		// decode the tag prefix
		StringBuilder builder = new StringBuilder();
		short tagOffset = (short) (SeedProvider.getSeed() ^ 0x106);
		short tagShift = (short) (SeedProvider.getSeed() ^ 0x3ef8);
		int[] tagChars = new int["".length()];
		CodePointCursor tagCursor = new CodePointCursor("");
		int tagLength = 0;
		while (tagCursor.hasNext()) {
			int c = tagCursor.next();
			CharCodec codec = CharCodec.forChar(c);
			tagChars[tagLength] = codec.toChar(codec.toValue(c) - (tagOffset + tagLength) + tagShift);
			tagLength++;
		}
		// TAG is the runtime-built prefix followed by the simple class name, computed once when
		// the class loads.
		TAG = builder.append(new String(tagChars, 0, tagLength)).append(DatabaseSyncTask.class.getSimpleName()).toString();
	}
	public DatabaseSyncTask(String dbName, StoredRecord info) {
		Object[] parts = new Object[4];
		parts[0] = StringUtils.decodeXor("", (short) (SeedRandom.getSeed() ^ 0xffffa852), (short) (SeedRandom.getSeed() ^ 0xffffed29));
		parts[1] = dbName;
		short labelOffset = (short) (EntropySource.getSeedInt() ^ 0xffffcffb);
		short labelShift = (short) (EntropySource.getSeedInt() ^ 0xffffc357);
		int[] labelChars = new int["".length()];
		CodePointCursor labelCursor = new CodePointCursor("");
		int labelLength = 0;
		while (labelCursor.hasNext()) {
			int c = labelCursor.next();
			CharCodec codec = CharCodec.forChar(c);
			labelChars[labelLength] = codec.toChar(labelOffset + labelLength + codec.toValue(c) - labelShift);
			labelLength++;
		}
		parts[2] = new String(labelChars, 0, labelLength);
		parts[3] = info;
		// The database name and record are passed, with two runtime-built labels, to
		// ThrowableUtil.discard before the fields are assigned.
		ThrowableUtil.discard(parts);
		this.dbName = dbName;
		this.info = info;
	}
	@Override
	public void execute(Context ctx) {
		// A null record is logged and skipped before any database is opened.
		if (info == null) {
			Logger3.logInfo(TAG, StringUtils.decode("", (short) (SeedRandom.getSeed() ^ 0xffffa066), (short) (SeedRandom.getSeed() ^ 0xffffe6ce)));
			return;
		}
		short debugSeed = (short) (SeedSource.getSeed() ^ 0xffff804c);
		int[] debugChars = new int["".length()];
		CodePointCursor debugCursor = new CodePointCursor("");
		int debugLength = 0;
		while (debugCursor.hasNext()) {
			int c = debugCursor.next();
			CharCodec codec = CharCodec.forChar(c);
			debugChars[debugLength] = codec.toChar(codec.toValue(c) - (debugSeed ^ debugLength));
			debugLength++;
		}
		ThrowableUtil.discard(new Object[]{new String(debugChars, 0, debugLength) + info});
		SQLiteDatabase db = DatabaseHelper2.openDatabase(ctx, dbName);
		// A row is identified by the pair of title and width, and the same pair is passed to the
		// delete and mark-done calls below.
		ContentValues values = DatabaseHelper2.queryValues(db, info.title, info.width);
		short statusSeed = (short) (RandomSource.seedInt() ^ 0x42f1);
		short statusStep = (short) (RandomSource.seedInt() ^ 0x2a1e);
		int[] statusChars = new int["".length()];
		CodePointCursor statusCursor = new CodePointCursor("");
		int statusLength = 0;
		while (statusCursor.hasNext()) {
			int c = statusCursor.next();
			CharCodec codec = CharCodec.forChar(c);
			short[] keys = KeyTable.VALUES;
			statusChars[statusLength] = codec.toChar((keys[statusLength % keys.length] ^ (statusSeed + statusSeed + statusLength * statusStep)) + codec.toValue(c));
			statusLength++;
		}
		String statusName = new String(statusChars, 0, statusLength);
		// getAsInteger yields null when the column is absent or cannot be converted, and unboxing
		// that null into int throws NullPointerException.
		int status = values.getAsInteger(statusName);
		// Status 3 only removes the row, and no download is cancelled in this branch.
		if (3 == status) {
			DatabaseHelper2.deleteRecord(db, info.title, info.width);
		} else {
			// Status 2 goes straight on. Any other value apart from 3 is first logged with the
			// title and status, then handled the same way.
			if (2 != status) {
				short messageSeed = (short) (SeedGenerator.getCachedSeed() ^ 0xffffdc75);
				short messageStep = (short) (SeedGenerator.getCachedSeed() ^ 0xffffb49d);
				int[] messageChars = new int["".length()];
				CodePointCursor messageCursor = new CodePointCursor("");
				int messageLength = 0;
				while (messageCursor.hasNext()) {
					int c = messageCursor.next();
					CharCodec codec = CharCodec.forChar(c);
					messageChars[messageLength] = codec.toChar(codec.toValue(c) - (messageLength * messageStep ^ messageSeed));
					messageLength++;
				}
				Logger3.logInfo(TAG, new String(messageChars, 0, messageLength) + info.title + TextDecoder.decode("", (short) (SeedRandom.getSeed() ^ 0xffff8908), (short) (SeedRandom.getSeed() ^ 0xffffc277)) + status + OffsetDecoder.decode("", (short) (SeedRandom.getSeed() ^ 0xffffb487)));
			}
			DownloadManagerWrapper manager = new DownloadManagerWrapper(ctx);
			String idName = CryptoUtil.decryptStringOffset("", (short) (MersenneTwister.nextInt() ^ 0xaff));
			// The download id is read from a second runtime-named column and passed to
			// DownloadManagerWrapper.removeDownloads.
			manager.removeDownloads(values.getAsLong(idName));
			// The row is marked done only after the removal call returns.
			DatabaseHelper2.markRecordDone(db, info.title, info.width);
		}
	}
}
