/*
 * Starts a DownloadManager download for one stored record. With no record it only logs. Otherwise
 * it reads the record's row by title and width from the named database and checks its integer
 * status. Status 2 removes an earlier download and the row, and any status other than 1, 2 and 6
 * is logged. It then builds the URL from the record's source plus a time and version suffix,
 * enqueues the request through CacheCleaner.enqueue with the same database and key, and logs the
 * returned id.
 */
package app.keyboard;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.lifecycle.runtime2.R;

public final class DownloadTask implements ContextTask {
    /**
     * Log tag built once at class load: a decoded prefix followed by the simple class name.
     */
    public static final String TAG = ZipIntegrityChecker.decodeRotated("", (short) (NoiseSource.readSeed() ^ 0xffff9332)) + DownloadTask.class.getSimpleName();
    public final String databaseName;
    public final StoredRecord info;

    /**
     * Both fields are final and kept as given; a null record is accepted here and handled in
     * start.
     */
    public DownloadTask(String str, StoredRecord storedRecord) {
        ThrowableUtil.discard(ReflectionHelper.decodeStringXor("", (short) (EntropySource.getSeedInt() ^ 0xfffff677)), str, CryptoUtil.decryptStringWithKey("", (short) (Entropy.getIdentityHash() ^ 0x74b1), (short) (Entropy.getIdentityHash() ^ 0xd63)), storedRecord);
        this.databaseName = str;
        this.info = storedRecord;
    }

    @Override
    public void start(Context context) {
        // A null record cannot supply the title, width or source used below, so the task logs and
        // returns before touching the database or the download manager.
        if (this.info == null) {
            String str = TAG;
            short seedInt = (short) (SeedGenerator.getCachedSeed() ^ 0xffffaa23);
            int[] iArr = new int["".length()];
            CharCursor charCursor = new CharCursor("");
            // Each character is shifted by (seedInt & i) + (seedInt | i), which equals seedInt +
            // i. The index step (i & 1) + (i | 1) equals i + 1: for i = 2 it gives 0 + 3 = 3, and
            // for i = 3 it gives 1 + 3 = 4.
            int i = 0;
            while (charCursor.hasNext()) {
                int toClear = charCursor.nextChar();
                ByteDecoder forCode = ByteDecoder.forCode(toClear);
                iArr[i] = forCode.transform(forCode.offset(toClear) - ((seedInt & i) + (seedInt | i)));
                i = (i & 1) + (i | 1);
            }
            Logger3.logInfo(str, new String(iArr, 0, i));
            return;
        }
        Object[] objArr = new Object[1];
        short identityHash = (short) (Entropy.getIdentityHash() ^ 0x2cf3);
        int[] iArr2 = new int["".length()];
        CharCursor charCursor2 = new CharCursor("");
        int i2 = 0;
        while (charCursor2.hasNext()) {
            int toClear2 = charCursor2.nextChar();
            ByteDecoder forCode2 = ByteDecoder.forCode(toClear2);
            iArr2[i2] = forCode2.transform(forCode2.offset(toClear2) + (ShortTable.table[i2 % ShortTable.table.length] ^ (identityHash + identityHash + i2)));
            i2 = (i2 & 1) + (i2 | 1);
        }
        objArr[0] = new String(iArr2, 0, i2);
        ThrowableUtil.discard(objArr);
        SQLiteDatabase database = DatabaseHelper2.getDatabase(context, this.databaseName);
        ContentValues queryRecord2 = DatabaseHelper2.queryRecord(database, this.info.title, this.info.width);
        String decodeWithOffset = StringUtils.decodeWithOffset("", (short) (NoiseSource.readSeed() ^ 0xffff8278), (short) (NoiseSource.readSeed() ^ 0xffffd484));
        // getAsInteger returns an Integer, so unboxing into int throws NullPointerException if the
        // row lacks this key or holds null there.
        int status = queryRecord2.getAsInteger(decodeWithOffset);
        DownloadManagerWrapper downloadManagerWrapper = new DownloadManagerWrapper(context);
        // For status 2 the key variable is reused for a second column holding a long id, and the
        // download is removed while that id can still be read, before the row is deleted.
        if (2 == status) {
            decodeWithOffset = StringUtils.decodeXor("", (short) (SeedRandom.getSeed() ^ 0xffff9aa1), (short) (SeedRandom.getSeed() ^ 0xffffd130));
            downloadManagerWrapper.removeDownloads(queryRecord2.getAsLong(decodeWithOffset));
            DatabaseHelper2.deleteRecord(database, this.info.title, this.info.width);
        } else if (1 != status && 6 != status) {
            String tag = TAG;
            StringBuilder stringBuilder2 = new StringBuilder();
            short seedBase = (short) (SeedRandom.getSeed() ^ 0xffffb7a8);
            short seed = (short) (SeedRandom.getSeed() ^ 0xfffff5d2);
            int[] iArr3 = new int["".length()];
            CharCursor charCursor3 = new CharCursor("");
            int i3 = 0;
            while (charCursor3.hasNext()) {
                int toClear3 = charCursor3.nextChar();
                ByteDecoder forCode3 = ByteDecoder.forCode(toClear3);
                toClear3 = forCode3.offset(toClear3);
                // The inner loop adds seedBase and i3 by carry propagation. With 5 and 3, XOR
                // gives 6 with carry 2, then 4 with carry 4, then 0 with carry 8, then 8 with
                // carry 0, so the sum is 8.
                int i4 = seedBase;
                int i5 = i3;
                while (i5 != 0) {
                    int i6 = i4 ^ i5;
                    i5 = (i4 & i5) << 1;
                    i4 = i6;
                }
                iArr3[i3] = forCode3.transform((i4 + toClear3) - seed);
                i3++;
            }
            Logger3.logInfo(tag, stringBuilder2.append(new String(iArr3, 0, i3)).append(this.info.title).append(StringUtils.decode("", (short) (SeedProvider.getSeed() ^ 0x7ae7), (short) (SeedProvider.getSeed() ^ 0x5c19))).append(status).append(AppApkLocator.decryptOffset("", (short) (SeedRandom.getSeed() ^ 0xfffff0e2))).toString());
        }
        Object[] objArr2 = new Object[2];
        short seedInt2 = (short) (SeedProvider.getSeed() ^ 0x49f6);
        short seed2 = (short) (SeedProvider.getSeed() ^ 0x942);
        int[] iArr4 = new int["".length()];
        CharCursor charCursor4 = new CharCursor("");
        int i7 = 0;
        while (charCursor4.hasNext()) {
            int toClear4 = charCursor4.nextChar();
            ByteDecoder forCode4 = ByteDecoder.forCode(toClear4);
            // Here the per-position key is the cycled table entry XORed with 2 * seedInt2 + i7 *
            // seed2, added to the character offset.
            iArr4[i7] = forCode4.transform((ShortTable.table[i7 % ShortTable.table.length] ^ (seedInt2 + seedInt2 + i7 * seed2)) + forCode4.offset(toClear4));
            i7 = (i7 & 1) + (i7 | 1);
        }
        objArr2[0] = new String(iArr4, 0, i7);
        objArr2[1] = this.info.source;
        ThrowableUtil.discard(objArr2);
        // The suffix joins a decoded prefix, the current time in milliseconds, the app version
        // name and a decoded ending, so calls in different milliseconds produce different URLs.
        String query = ZipUtils.decodeSimple("", (short) (EntropySource.getSeedInt() ^ 0xfffffdb2), (short) (EntropySource.getSeedInt() ^ 0xffffc3fd)) + System.currentTimeMillis() + AppVersions.getVersionName(context) + ReflectionHelper.decodeStringWithKeys("", (short) (SeedProvider.getSeed() ^ 0x6bee), (short) (SeedProvider.getSeed() ^ 0x33c1));
        // Plain concatenation: the suffix is appended to source without any encoding.
        Uri parse = Uri.parse(this.info.source + query);
        DownloadManager.Request request = new DownloadManager.Request(parse);
        Resources resources = context.getResources();
        // 3 is NETWORK_MOBILE (1) combined with NETWORK_WIFI (2), so either network is allowed.
        request.setAllowedNetworkTypes(3);
        request.setTitle(this.info.path);
        // 2 is VISIBILITY_HIDDEN, which DownloadManager accepts only when the app holds the
        // download-without-notification permission.
        request.setNotificationVisibility(2);
        request.setVisibleInDownloadsUi(resources.getBoolean(R.bool.dict_downloads_visible_in_download_UI));
        // CacheCleaner.enqueue gets the database and the same title and width key along with the
        // request; its long result is the id logged below.
        long enqueue = CacheCleaner.enqueue(downloadManagerWrapper, request, database, this.info.title, this.info.width);
        String tag = TAG;
        Object[] formatArgs = {this.info.width, parse};
        Logger3.logDebug(tag, String.format(AppApkLocator.decrypt("", (short) (Entropy.getIdentityHash() ^ 0x2470)), formatArgs));
        Object[] objArr3 = new Object[4];
        short identityHash2 = (short) (Entropy.getIdentityHash() ^ 0x1c6d);
        int[] iArr5 = new int["".length()];
        CharCursor charCursor5 = new CharCursor("");
        int i8 = 0;
        while (charCursor5.hasNext()) {
            int toClear5 = charCursor5.nextChar();
            ByteDecoder forCode5 = ByteDecoder.forCode(toClear5);
            toClear5 = forCode5.offset(toClear5);
            int i9 = identityHash2 + (identityHash2 + identityHash2);
            int i10 = i8;
            while (i10 != 0) {
                int sum = i9 ^ i10;
                i10 = (i9 & i10) << 1;
                i9 = sum;
            }
            // (i9 & toClear5) + (i9 | toClear5) equals i9 + toClear5, where i9 is 3 *
            // identityHash2 plus the index.
            iArr5[i8] = forCode5.transform((i9 & toClear5) + (i9 | toClear5));
            i8 = (i8 & 1) + (i8 | 1);
        }
        objArr3[0] = new String(iArr5, 0, i8);
        objArr3[1] = parse;
        objArr3[2] = CryptoUtil.decryptString("", (short) (SeedRandom.getSeed() ^ 0xffffbe5d));
        objArr3[3] = enqueue;
        ThrowableUtil.discard(objArr3);
        StringBuilder traceBuilder = new StringBuilder().append(ReflectionHelper.decodeStringSum("", (short) (NoiseSource.readSeed() ^ 0xffff9867))).append(parse);
        short seed6 = (short) (SeedRandom.getSeed() ^ 0xffffc1c3);
        int[] iArr6 = new int["".length()];
        CharCursor charCursor6 = new CharCursor("");
        int i11 = 0;
        while (charCursor6.hasNext()) {
            int toClear6 = charCursor6.nextChar();
            ByteDecoder forCode6 = ByteDecoder.forCode(toClear6);
            toClear6 = forCode6.offset(toClear6);
            short tableValue = ShortTable.table[i11 % ShortTable.table.length];
            int i12 = seed6;
            int i13 = i11;
            while (i13 != 0) {
                int sum = i12 ^ i13;
                i13 = (i12 & i13) << 1;
                i12 = sum;
            }
            // Each character offset is reduced by the cycled table entry XORed with seed6 + i11, a
            // sum formed by the same carry loop.
            iArr6[i11] = forCode6.transform(toClear6 - (tableValue ^ i12));
            i11++;
        }
        TraceLog.trace(traceBuilder.append(new String(iArr6, 0, i11)).append(enqueue).toString());
    }
}
