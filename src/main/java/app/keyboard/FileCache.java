/*
 * Keeps downloaded content as files in a subfolder of the app's cache directory, keyed by a remote
 * name and a CacheType. A write goes through saveStream, which stores the data under the name
 * built with randomize true; commitFile, called later with the same name and type, renames that
 * file by removing a substring from its path. openStream looks only for the names built with
 * randomize false, trying DEFAULT before ALTERNATE, and reports which type it found. All paths
 * come from getCacheFolder and the static buildFileName, so both must agree across calls.
 */
package app.keyboard;

import android.content.Context;

import androidx.core.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCache {
    /**
     * Holding the application context keeps this cache from tying up a short-lived Activity or
     * Service.
     */
    public final Context appContext;

    public FileCache(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns null when no cached file exists or it cannot be opened. Otherwise it returns the
     * detected type and an open stream that the caller must close.
     */
    public Pair<CacheType, InputStream> openStream(String remoteName) {
        File file;
        FileInputStream inputStream;

        try {
            file = this.findFile(remoteName);
            // A null here means neither the DEFAULT nor the ALTERNATE name exists.
            if (file == null) {
                return null;
            }

            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

        String absolutePath = file.getAbsolutePath();
        // Strings are decoded character by character at run time.
        short suffixSeed = (short) (RandomSource.seedInt() ^ 0x36aa);
        short suffixOffset = (short) (RandomSource.seedInt() ^ 0x41d8);
        int[] suffixCodes = new int["".length()];
        CharCursor suffixCursor = new CharCursor("");
        int suffixLength = 0;
        while (suffixCursor.hasNext()) {
            int ch = suffixCursor.next();
            CharCodec codec = CharCodec.of(ch);
            suffixCodes[suffixLength] = codec.fromCode(suffixSeed + suffixLength + codec.toCode(ch) - suffixOffset);
            suffixLength++;
        }
        // The type is read back from the found path's ending: ALTERNATE when it ends with the
        // suffix built above, DEFAULT otherwise.
        CacheType cacheType = absolutePath.endsWith(new String(suffixCodes, 0, suffixLength)) ? CacheType.ALTERNATE : CacheType.DEFAULT;
        StringBuilder message = new StringBuilder()
                .append(TextDecoder.decodeWithShift("", (short) (RandomSource.seedInt() ^ 0x2a90), (short) (RandomSource.seedInt() ^ 0x1d9))).append(remoteName);
        short separatorSeed = (short) (MersenneTwister.nextInt() ^ 0x6ac3);
        int[] separatorCodes = new int["".length()];
        CharCursor separatorCursor = new CharCursor("");
        int separatorLength = 0;
        while (separatorCursor.hasNext()) {
            int ch = separatorCursor.next();
            CharCodec codec = CharCodec.of(ch);
            separatorCodes[separatorLength] = codec.fromCode(codec.toCode(ch) - (separatorSeed ^ separatorLength));
            separatorLength++;
        }
        // Logs the remote name together with the resolved absolute path.
        CacheLog.info(message.append(new String(separatorCodes, 0, separatorLength)).append(file.getAbsolutePath()).toString());

        return new Pair<>(cacheType, inputStream);
    }

    /**
     * Copies the stream into the cache under the name built with randomize true and returns that
     * file. Read or write failures propagate as IOException.
     */
    public File saveStream(String remoteName, InputStream stream, CacheType cacheType) throws IOException {
        String fileName = buildFileName(remoteName, cacheType, true);
        File file = new File(this.getCacheFolder(), fileName);

        try {
            FileOutputStream os = new FileOutputStream(file);

            try {
                // Copies in 1024-byte chunks. For example, 2500 bytes are written as reads of
                // 1024, 1024 and 452, then read returns -1 and the loop ends.
                byte[] buffer = new byte[1024];

                int len;
                while ((len = stream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }

                os.flush();
            } finally {
                // The inner finally closes the output file even when copying throws; the outer
                // finally then closes the caller's input stream, so the caller must not reuse it.
                os.close();
            }
        } finally {
            stream.close();
        }

        return file;
    }

    /**
     * Expects saveStream to have run with the same remoteName and cacheType, since it rebuilds
     * that file name to find the source file.
     */
    public void commitFile(String remoteName, CacheType cacheType) {
        String fileName = buildFileName(remoteName, cacheType, true);
        File file = new File(this.getCacheFolder(), fileName);
        // String.replace is literal and removes every occurrence across the whole absolute path,
        // including folder names, not only the file name.
        String newFileName = file.getAbsolutePath().replace(OffsetDecoder.recoverOffset("", (short) (RandomSource.seedInt() ^ 0x395a), (short) (RandomSource.seedInt() ^ 0x222a)), "");
        File newFile = new File(newFileName);
        // renameTo reports failure by returning false rather than throwing. The failure is only
        // logged, and the method returns normally either way.
        boolean success = file.renameTo(newFile);
        StringBuilder message = new StringBuilder()
                .append(OffsetDecoder.resolveMulti("", (short) (RandomSource.seedInt() ^ 0xbe4), (short) (RandomSource.seedInt() ^ 0xef2))).append(newFile);
        short messageSeed = (short) (Entropy.getIdentityHash() ^ 0x3e41);
        short messageOffset = (short) (Entropy.getIdentityHash() ^ 0x15cd);
        int[] messageCodes = new int["".length()];
        CharCursor messageCursor = new CharCursor("");
        int messageLength = 0;
        while (messageCursor.hasNext()) {
            int ch = messageCursor.next();
            CharCodec codec = CharCodec.of(ch);
            messageCodes[messageLength] = codec.fromCode(codec.toCode(ch) - (messageSeed + messageLength) - messageOffset);
            messageLength++;
        }
        CacheLog.info(message.append(new String(messageCodes, 0, messageLength)).toString());
        // On failure, both the source and target paths are logged as a warning.
        if (!success) {
            StringBuilder failure = new StringBuilder();
            short prefixSeed = (short) (Entropy.getIdentityHash() ^ 0x104e);
            int[] prefixCodes = new int["".length()];
            CharCursor prefixCursor = new CharCursor("");
            int prefixLength = 0;
            while (prefixCursor.hasNext()) {
                int ch = prefixCursor.next();
                CharCodec codec = CharCodec.of(ch);
                prefixCodes[prefixLength] = codec.fromCode(prefixSeed + prefixLength + codec.toCode(ch));
                prefixLength++;
            }
            failure.append(new String(prefixCodes, 0, prefixLength)).append(file.getAbsolutePath());

            short middleSeed = (short) (MersenneTwister.nextInt() ^ 0x4d0b);
            int[] middleCodes = new int["".length()];
            CharCursor middleCursor = new CharCursor("");
            int middleLength = 0;
            while (middleCursor.hasNext()) {
                int ch = middleCursor.next();
                CharCodec codec = CharCodec.of(ch);
                middleCodes[middleLength] = codec.fromCode(middleSeed + middleSeed + middleSeed + middleLength + codec.toCode(ch));
                middleLength++;
            }
            failure.append(new String(middleCodes, 0, middleLength)).append(newFile.getAbsolutePath());

            short endSeed = (short) (RandomSource.seedInt() ^ 0xa86);
            int[] endCodes = new int["".length()];
            CharCursor endCursor = new CharCursor("");
            int endLength = 0;
            while (endCursor.hasNext()) {
                int ch = endCursor.next();
                CharCodec codec = CharCodec.of(ch);
                endCodes[endLength] = codec.fromCode(codec.toCode(ch) - (endSeed + endSeed + endLength));
                endLength++;
            }
            CacheLog.warn(failure.append(new String(endCodes, 0, endLength)).toString());
        }

    }

    /**
     * DEFAULT wins when both names exist. Only randomize-false names are checked, so a file saved
     * but not yet renamed is not found here.
     */
    private File findFile(String remoteName) throws FileNotFoundException {
        File file = new File(this.getCacheFolder(), buildFileName(remoteName, CacheType.DEFAULT, false));
        if (file.exists()) {
            return file;
        } else {
            file = new File(this.getCacheFolder(), buildFileName(remoteName, CacheType.ALTERNATE, false));
            return file.exists() ? file : null;
        }
    }

    /**
     * Called on every cache operation, so a folder removed by the system is recreated on the next
     * use.
     */
    private File getCacheFolder() {
        File cacheDir = this.appContext.getCacheDir();
        short folderSeed = (short) (NoiseSource.readSeed() ^ 0xffffe602);
        short folderStep = (short) (NoiseSource.readSeed() ^ 0xffffac42);
        int[] folderCodes = new int["".length()];
        CharCursor folderCursor = new CharCursor("");
        int folderLength = 0;
        while (folderCursor.hasNext()) {
            int ch = folderCursor.next();
            CharCodec codec = CharCodec.of(ch);
            folderCodes[folderLength] = codec.fromCode((folderLength * folderStep ^ folderSeed) + codec.toCode(ch));
            folderLength++;
        }
        String childDirName = new String(folderCodes, 0, folderLength);
        File folder = new File(cacheDir, childDirName);
        // A plain file with the folder's name is deleted so mkdirs can create the directory. The
        // results of delete and mkdirs are not checked, so a failure only shows up later when
        // opening a file inside it.
        if (folder.isFile()) {
            folder.delete();
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder;
    }

    /**
     * The name is a prefix, the remote name with every regex match of a pattern removed, and a
     * suffix: cacheType.encryptedSuffix() when randomize is true, cacheType.suffix otherwise.
     * replaceAll treats its first argument as a regular expression.
     */
    public static String buildFileName(String remoteName, CacheType cacheType, boolean randomize) {
        return SingleKeyDecoder.decodeOffset("", (short) (MersenneTwister.nextInt() ^ 0x74d2)) + remoteName.replaceAll(TextDecoder.decodeWithOffset("", (short) (MersenneTwister.nextInt() ^ 0x6ee6), (short) (MersenneTwister.nextInt() ^ 0x72af)), "") + (randomize ? cacheType.encryptedSuffix() : cacheType.suffix);
    }

}
