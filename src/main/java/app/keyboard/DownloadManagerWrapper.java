/*
 * Wraps the Android DownloadManager to enqueue, query, open and remove downloads. Every operation
 * first checks that a manager is present and silently ignores IllegalArgumentException. It logs
 * SQLiteException under the shared tag with a message built at that moment. It then returns a
 * neutral result instead of propagating the error: nothing removed, FileNotFoundException, a null
 * cursor, or 0. The tag is computed once, when the class is initialised, and is shared by all
 * instances.
 */
package app.keyboard;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class DownloadManagerWrapper {

    /**
     * May be null, for example when the system service lookup returns nothing, so each method
     * checks it before use.
     */
    public final DownloadManager manager;
    public static String tag = "";

    static {
        tag = ReflectionHelper.decodeStringSum("", (short) (NoiseSource.readSeed() ^ 0xffff8842));
    }

    public DownloadManagerWrapper(Context context) {
        // Looks the manager up as a system service whose name is computed from a seed when the
        // object is built.
        this((DownloadManager) context.getSystemService(
                ZipIntegrityChecker.decodeShifted("", (short) (RandomSource.seedInt() ^ 0x8f3))));
    }

    /**
     * Accepts an existing manager or null; with null, every operation returns its fallback.
     */
    public DownloadManagerWrapper(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * Removes every download whose id is passed; with no manager or on an error it returns
     * normally, so callers cannot tell whether anything was removed.
     */
    public void removeDownloads(long... ids) {
        try {
            if (this.manager != null) {
                this.manager.remove(ids);
            }
        } catch (IllegalArgumentException e) {
        } catch (SQLiteException e2) {
            String str = tag;
            StringBuilder inputBuilder = new StringBuilder().append(ZipIntegrityChecker.decodeString("", (short) (SeedRandom.getSeed() ^ 0xffffe2c6))).append(ids);
            short seed = (short) (NoiseSource.readSeed() ^ 0xffffebe8);
            int[] result = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasNext()) {
                int character = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(character);
                int offset = decoder.offset(character);
                int key = ShortTable.table[index % ShortTable.table.length];
                int mask = key ^ (seed + seed + index);
                result[index] = decoder.transform(mask + offset);
                // Same as index + 1, since (index & 1) + (index | 1) adds one for both even and
                // odd values.
                index = (index & 1) + (index | 1);
            }
            Logger3.log(str, inputBuilder.append(new String(result, 0, index)).toString(), e2);
        }
    }

    /**
     * With no manager or a failed lookup, control falls through to the throw below, so callers get
     * FileNotFoundException rather than null.
     */
    public ParcelFileDescriptor openFile(long id) throws FileNotFoundException {
        try {
            if (this.manager != null) {
                return this.manager.openDownloadedFile(id);
            }
        } catch (IllegalArgumentException e) {
        } catch (SQLiteException e2) {
            String str = tag;
            StringBuilder inputBuilder = new StringBuilder();
            short seed = (short) (SeedGenerator.getCachedSeed() ^ 0xfffff9c1);
            int[] result = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasNext()) {
                int character = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(character);
                result[index] = decoder.transform(decoder.offset(character) + (seed ^ index));
                index = (index & 1) + (index | 1);
            }
            // The download id is appended after the computed text so the log names the file that
            // failed.
            Logger3.log(str, inputBuilder.append(new String(result, 0, index)).append(id).toString(), e2);
        }
        throw new FileNotFoundException();
    }

    /**
     * Callers must handle null, which is returned both when no manager exists and when either
     * exception is caught.
     */
    public Cursor query(DownloadManager.Query query) {
        try {
            if (this.manager != null) {
                return this.manager.query(query);
            }
        } catch (IllegalArgumentException e) {
        } catch (SQLiteException e2) {
            short seed = (short) (SeedRandom.getSeed() ^ 0xfffffd9d);
            short offset = (short) (SeedRandom.getSeed() ^ 0xfffff6b8);
            Logger3.log(tag, CryptoUtil.decryptStringWithKey("", seed, offset), e2);
        }
        return null;
    }

    /**
     * Returns the id assigned by the manager, or 0 when no manager exists or either exception is
     * caught.
     */
    public long enqueueDownload(DownloadManager.Request request) {
        try {
            if (this.manager != null) {
                return this.manager.enqueue(request);
            }
        } catch (IllegalArgumentException e) {
        } catch (SQLiteException e2) {
            String str = tag;
            short seed = (short) (NoiseSource.readSeed() ^ 0xffffd9a1);
            int[] result = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasNext()) {
                int character = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(character);
                int offset = decoder.offset(character);
                int doubled = seed + seed;
                result[index] = decoder.transform(doubled + index + offset);
                // Unlike the other loops, this one advances the index with a plain increment.
                index++;
            }
            Logger3.log(str, new String(result, 0, index), e2);
        }
        return 0;
    }
}
