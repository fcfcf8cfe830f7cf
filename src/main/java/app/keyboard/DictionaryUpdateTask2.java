/*
 * Runs a background update that reads a file named by a stored preference, decrypts it, and walks
 * the result as a ZIP archive. It keeps three specially named entries in memory and writes any
 * other entry with a recognized suffix under an output folder. AsyncTask calls onPreExecute on the
 * main thread first; it stores a boolean flag and an int in shared preferences. doInBackground
 * then checks the two kept data entries against hashes taken from metadata in the third entry, and
 * installs them only on a match. It always ends by calling FileChangeObserver.applyUpdate with the
 * manager given at construction, unless it returns early or an Error is rethrown. onPostExecute
 * clears a boolean preference and selects the first enabled dictionary as the locale.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.android.inputmethod.latin.LatinIME;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The raw AsyncTask type means doInBackground receives and returns plain Object values. Every
 * result path here returns null, so onPostExecute always gets null.
 */
public class DictionaryUpdateTask2 extends AsyncTask {

    /**
     * Passed unchanged to FileChangeObserver.applyUpdate at the end of doInBackground. Being
     * final, it is fixed for the lifetime of the task.
     */
    public final FileChangeObserver manager;

    public DictionaryUpdateTask2(FileChangeObserver manager) {
        this.manager = manager;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The preference key is built character by character: each code point is mapped to an
        // index, the index is offset by a position-dependent amount, and the result is mapped back
        // to a code point.
        SharedPreferences prefs = PrefUtil.getPreferences(LatinIME.getAppContext());
        SharedPreferences.Editor editor = prefs.edit();
        // decode the obfuscated preference key
        short keyShift = (short) (KeySeed.getSeed() ^ 0x56a0);
        // Casting to short keeps only the low 16 bits of seed XOR constant. The loop offset is
        // (position * keyStep) ^ keyShift, because * binds tighter than ^. At position 2 the
        // offset is (2 * keyStep) ^ keyShift.
        short keyStep = (short) (KeySeed.getSeed() ^ 0x5881);
        // One slot per char of the literal is enough, since a string never has more code points
        // than chars. keyLength records how many slots were filled.
        int[] keyChars = new int["".length()];
        CodePointReader keyReader = new CodePointReader("");
        int keyLength = 0;
        while (keyReader.hasNext()) {
            int codePoint = keyReader.next();
            CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
            keyChars[keyLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (keyLength * keyStep ^ keyShift));
            keyLength++;
        }
        // commit() writes synchronously, so the flag is persisted before doInBackground begins.
        editor.putBoolean(new String(keyChars, 0, keyLength), true).commit();

        prefs = PrefUtil.getPreferences(LatinIME.getAppContext());
        // A second edit stores the int value 1 under another decoded key. It is also committed
        // synchronously.
        prefs.edit()
                .putInt(ReflectionHelper.decodeStringWithKeys("", (short) (EntropySource.getSeedInt() ^ 0xffff8c10), (short) (EntropySource.getSeedInt() ^ 0xffffeccb)), 1)
                .commit();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // This decoded tag is used by every log call in this method, including the error log in
        // the catch block.
        String tag = CryptoUtil.decryptString("", (short) (Entropy.getIdentityHash() ^ 0x7891));
        Log.d(tag, ReflectionHelper.decodeStringSum("", (short) (SeedProvider.getSeed() ^ 0x67f3)));

        ZipInputStream zipInputStream = null;
        String waitMessage = ZipIntegrityChecker.decodeShifted("", (short) (NoiseSource.readSeed() ^ 0xffffde36));
        ByteArrayOutputStream byteArrayOutputStream = null;

        byte[] dic1 = null;
        byte[] dic2 = null;
        byte[] bindata = null;

        try {
            Log.d(tag, waitMessage);
            // This 300 ms pause runs before any file work. An interrupt during the sleep is
            // handled by the Exception catch below, which restores the thread's interrupt flag.
            Thread.sleep(300);

            SharedPreferences prefs = PrefUtil.getPreferences(LatinIME.getAppContext().getApplicationContext());
            // decode the obfuscated preference key
            short keyShift = (short) (SeedProvider.getSeed() ^ 0x5c92);
            int[] keyChars = new int["".length()];
            CodePointReader keyReader = new CodePointReader("");
            int keyLength = 0;
            while (keyReader.hasNext()) {
                int codePoint = keyReader.next();
                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                // Here the offset is added rather than subtracted and grows linearly: 2 * keyShift
                // + position. The second character therefore gets 2 * keyShift + 1.
                keyChars[keyLength] = transformer.fromIndex(keyShift + keyShift + keyLength + transformer.toIndex(codePoint));
                keyLength++;
            }
            String key = new String(keyChars, 0, keyLength);
            // If the preference is absent, the empty default leaves the full path equal to the
            // decoded prefix alone.
            String fileName = prefs.getString(key, "");

            short prefixKey = (short) (EntropySource.getSeedInt() ^ 0xffffafd1);
            int[] prefixChars = new int["".length()];
            CodePointReader prefixReader = new CodePointReader("");
            int prefixLength = 0;
            while (prefixReader.hasNext()) {
                int codePoint = prefixReader.next();
                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                // Each prefix character is shifted up by (prefixKey ^ position). Position 0 uses
                // prefixKey itself, and position 1 flips its lowest bit.
                prefixChars[prefixLength] = transformer.fromIndex((prefixKey ^ prefixLength) + transformer.toIndex(codePoint));
                prefixLength++;
            }
            // Prefix and file name are concatenated directly, with no separator added between
            // them.
            String fullPath = new StringBuilder().append(new String(prefixChars, 0, prefixLength)).append(fileName).toString();
            File file = new File(fullPath);
            byte[] decrypted;
            // When the file does not exist, the method returns null at once. That skips the
            // metadata check and applyUpdate, although onPostExecute still runs. No streams are
            // open yet, so nothing needs closing.
            if (file.exists()) {
                // The whole decrypted file is held in memory as one byte array and read back
                // through a ByteArrayInputStream.
                decrypted = FileCrypter.decryptFile("", file);
            } else {
                return null;
            }

            short openOffset = (short) (Entropy.getIdentityHash() ^ 0x2b04);
            short openStep = (short) (Entropy.getIdentityHash() ^ 0x7267);
            int[] openChars = new int["".length()];
            CodePointReader openReader = new CodePointReader("");
            int openLength = 0;
            while (openReader.hasNext()) {
                int codePoint = openReader.next();
                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                short[] keys = KeyTable.KEYS;
                // Operator precedence makes the subtracted amount keys[position % keys.length] ^
                // (position * openStep + openOffset). The modulo cycles through KeyTable.KEYS when
                // the text is longer than the table.
                openChars[openLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (keys[openLength % keys.length] ^ openLength * openStep + openOffset));
                openLength++;
            }
            Log.d(tag, new String(openChars, 0, openLength));
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decrypted);
            zipInputStream = new ZipInputStream(byteArrayInputStream);

            short streamKey = (short) (SeedProvider.getSeed() ^ 0x3314);
            int[] streamChars = new int["".length()];
            CodePointReader streamReader = new CodePointReader("");
            int streamLength = 0;
            while (streamReader.hasNext()) {
                int codePoint = streamReader.next();
                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                // The subtracted amount is streamKey + position, so each later character is
                // shifted one step further than the one before.
                streamChars[streamLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (streamKey + streamLength));
                streamLength++;
            }
            // Appending zipInputStream logs its default toString form next to the decoded message.
            Log.d(tag, new StringBuilder().append(new String(streamChars, 0, streamLength)).append(zipInputStream).toString());

            // Entries are processed one at a time until getNextEntry returns null at the end of
            // the archive.
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry != null) {
                    short entryKey = (short) (SeedRandom.getSeed() ^ 0x698);
                    int[] entryChars = new int["".length()];
                    CodePointReader entryReader = new CodePointReader("");
                    int entryLength = 0;
                    while (entryReader.hasNext()) {
                        int codePoint = entryReader.next();
                        CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                        short[] keys = KeyTable.KEYS;
                        // The added amount is keys[position % keys.length] XOR (2 * entryKey +
                        // position).
                        entryChars[entryLength] = transformer.fromIndex((keys[entryLength % keys.length] ^ (entryKey + entryKey + entryLength)) + transformer.toIndex(codePoint));
                        entryLength++;
                    }
                    Log.d(tag, new String(entryChars, 0, entryLength));

                    // A fresh buffer is made for each entry. Only the last one created is still
                    // referenced when the streams are closed after the loop.
                    byteArrayOutputStream = new ByteArrayOutputStream();

                    byte[] bytes = new byte[1024];
                    int bytesRead = 0;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // whole archive. This loop therefore collects exactly one entry's bytes, in
                    // chunks of up to 1024.
                    while (bytesRead != -1) {
                        bytesRead = zipInputStream.read(bytes);
                        if (bytesRead != -1) {
                            Log.d(tag, KeyedDecoder.decodeWithKeys("", (short) (NoiseSource.readSeed() ^ 0xffffe68c), (short) (NoiseSource.readSeed() ^ 0xffffddb8)));
                            byteArrayOutputStream.write(bytes, 0, bytesRead);
                        }
                    }
                    String entryName = entry.getName();

                    short nameShift = (short) (SeedProvider.getSeed() ^ 0x58b8);
                    short nameStep = (short) (SeedProvider.getSeed() ^ 0x5cc0);
                    int[] nameChars = new int["".length()];
                    CodePointReader nameReader = new CodePointReader("");
                    int nameLength = 0;
                    while (nameReader.hasNext()) {
                        int codePoint = nameReader.next();
                        CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                        nameChars[nameLength] = transformer.fromIndex((nameLength * nameStep ^ nameShift) + transformer.toIndex(codePoint));
                        nameLength++;
                    }
                    Log.d(tag, new StringBuilder().append(new String(nameChars, 0, nameLength)).append(entryName).toString());
                    // toByteArray returns a copy of the collected bytes. That copy is what gets
                    // stored or written.
                    byte[] entryData = byteArrayOutputStream.toByteArray();

                    if (entryData == null) {
                        short emptyOffset = (short) (SeedProvider.getSeed() ^ 0x199);
                        short emptyShift = (short) (SeedProvider.getSeed() ^ 0x7d2c);
                        int[] emptyChars = new int["".length()];
                        CodePointReader emptyReader = new CodePointReader("");
                        int emptyLength = 0;
                        while (emptyReader.hasNext()) {
                            int codePoint = emptyReader.next();
                            CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                            emptyChars[emptyLength] = transformer.fromIndex(emptyOffset + emptyLength + transformer.toIndex(codePoint) - emptyShift);
                            emptyLength++;
                        }
                        Log.d(tag, new String(emptyChars, 0, emptyLength));

                    } else if (entryName != null && !entryName.trim().isEmpty()) {
                        // Only entries whose name is non-blank after trimming reach this matching.
                        // Blank names fall through without being stored or written.
                        short binOffset = (short) (KeySeed.getSeed() ^ 0x791b);
                        short binShift = (short) (KeySeed.getSeed() ^ 0x75ed);
                        int[] binChars = new int["".length()];
                        CodePointReader binReader = new CodePointReader("");
                        int binLength = 0;
                        while (binReader.hasNext()) {
                            int codePoint = binReader.next();
                            CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                            binChars[binLength] = transformer.fromIndex(binOffset + binLength + transformer.toIndex(codePoint) + binShift);
                            binLength++;
                        }
                        String binName = new String(binChars, 0, binLength);

                        // Names are compared ignoring case. If two entries match, the later one
                        // replaces the earlier in bindata.
                        if (entryName.equalsIgnoreCase(binName)) {
                            short binLogKey = (short) (EntropySource.getSeedInt() ^ 0xffffd212);
                            int[] binLogChars = new int["".length()];
                            CodePointReader binLogReader = new CodePointReader("");
                            int binLogLength = 0;
                            while (binLogReader.hasNext()) {
                                int codePoint = binLogReader.next();
                                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                                binLogChars[binLogLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (binLogKey ^ binLogLength));
                                binLogLength++;
                            }
                            Log.d(tag, new String(binLogChars, 0, binLogLength));
                            // bindata is later hashed and compared with the metadata value under
                            // binKey.
                            bindata = entryData;
                        } else if (entryName.equalsIgnoreCase(TextDecoder.decodeAlt("", (short) (Entropy.getIdentityHash() ^ 0x236), (short) (Entropy.getIdentityHash() ^ 0x779c)))) {
                            Log.d(tag, TextDecoder.decodePaired("", (short) (MaskSeed.getSeed() ^ 0xfffff1e4), (short) (MaskSeed.getSeed() ^ 0xfffff665)));
                            // dic1 is later hashed and compared with the metadata value under
                            // dicKey.
                            dic1 = entryData;
                        } else {
                            short dicOffset = (short) (Entropy.getIdentityHash() ^ 0x1f71);
                            short dicShift = (short) (Entropy.getIdentityHash() ^ 0x3f59);
                            int[] dicChars = new int["".length()];
                            CodePointReader dicReader = new CodePointReader("");
                            int dicLength = 0;
                            while (dicReader.hasNext()) {
                                int codePoint = dicReader.next();
                                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                                // Subtracting (dicOffset + position) and then dicShift is the same
                                // as subtracting dicOffset + dicShift + position.
                                dicChars[dicLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (dicOffset + dicLength) - dicShift);
                                dicLength++;
                            }
                            String dic2Name = new String(dicChars, 0, dicLength);

                            if (entryName.equalsIgnoreCase(dic2Name)) {
                                short dicLogKey = (short) (OffsetSeed.getSeed() ^ 0xffffb7f5);
                                int[] dicLogChars = new int["".length()];
                                CodePointReader dicLogReader = new CodePointReader("");
                                int dicLogLength = 0;
                                while (dicLogReader.hasNext()) {
                                    int codePoint = dicLogReader.next();
                                    CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                                    dicLogChars[dicLogLength] = transformer.fromIndex(dicLogKey + dicLogLength + transformer.toIndex(codePoint));
                                    dicLogLength++;
                                }
                                Log.d(tag, new String(dicLogChars, 0, dicLogLength));
                                // dic2 is not installed itself; it is the entry the metadata map
                                // is parsed from after the loop.
                                dic2 = entryData;
                            } else {
                                // other entries are only written out when their name ends with one of the known suffixes
                                boolean known = entryName.endsWith(CryptoUtil.decryptStringByIndex("", (short) (KeySeed.getSeed() ^ 0x6d75)))
                                        || entryName.endsWith(CryptoUtil.decryptString("", (short) (Entropy.getIdentityHash() ^ 0x59a6)))
                                        || entryName.endsWith(ReflectionHelper.decodeStringSum("", (short) (EntropySource.getSeedInt() ^ 0xffffe829)));
                                // The || chains short-circuit, so this second set of suffixes is
                                // decoded and tested only when none of the first three matched.
                                if (!known) {
                                    short suffixKey = (short) (MaskSeed.getSeed() ^ 0xffff9f1e);
                                    int[] suffixChars = new int["".length()];
                                    CodePointReader suffixReader = new CodePointReader("");
                                    int suffixLength = 0;
                                    while (suffixReader.hasNext()) {
                                        int codePoint = suffixReader.next();
                                        CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                                        short[] keys = KeyTable.KEYS;
                                        suffixChars[suffixLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (keys[suffixLength % keys.length] ^ (suffixKey + suffixLength)));
                                        suffixLength++;
                                    }
                                    known = entryName.endsWith(new String(suffixChars, 0, suffixLength))
                                            || entryName.endsWith(ZipIntegrityChecker.decodeMasked("", (short) (SeedProvider.getSeed() ^ 0x2c19)));
                                }
                                // A final single suffix is tried last. Entries matching none of
                                // the six suffixes are read but discarded.
                                if (!known) {
                                    short lastKey = (short) (NoiseSource.readSeed() ^ 0xffffd886);
                                    int[] lastChars = new int["".length()];
                                    CodePointReader lastReader = new CodePointReader("");
                                    int lastLength = 0;
                                    while (lastReader.hasNext()) {
                                        int codePoint = lastReader.next();
                                        CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                                        lastChars[lastLength] = transformer.fromIndex((lastKey ^ lastLength) + transformer.toIndex(codePoint));
                                        lastLength++;
                                    }
                                    known = entryName.endsWith(new String(lastChars, 0, lastLength));
                                }
                                // entry names must not climb out of the target folder
                                if (known) {
                                    // The output path is the decoded base followed directly by the
                                    // entry name.
                                    String outputBase = CryptoUtil.decryptStringWithKeys("", (short) (MaskSeed.getSeed() ^ 0xffffe3d9), (short) (MaskSeed.getSeed() ^ 0xffffe0fc));
                                    String outputPath = new StringBuilder().append(outputBase).append(entryName).toString();
                                    // An entry name such as "../x" resolves outside the base
                                    // folder. It fails this test and is skipped without any log.
                                    if (isInsideFolder(outputBase, outputPath)) {
                                        // FileOutputStream truncates any existing file at that
                                        // path before writing.
                                        FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
                                        fileOutputStream.write(entryData);
                                        fileOutputStream.close();
                                        // FileHelper is told about each written file, using a
                                        // decoded prefix plus the entry name rather than the full
                                        // output path.
                                        FileHelper.onFileWritten(new StringBuilder().append(ZipIntegrityChecker.decodeOffset("", (short) (OffsetSeed.getSeed() ^ 0xfffffed0))).append(entryName).toString());
                                    }
                                }
                            }
                        }
                    }
                    // Closing the entry positions the stream so the next getNextEntry call starts
                    // at the following entry.
                    zipInputStream.closeEntry();
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Re-setting the interrupt flag lets code later on this thread still see that an
                // interrupt happened.
                Thread.currentThread().interrupt();
            }
            // Any Exception, including an IOException from isInsideFolder or a write, ends the
            // archive loop. Execution then continues to the closing and verification steps with
            // whatever bindata, dic1 and dic2 held by that point.
            Log.e(tag, new StringBuilder().append(MessageDecoder.decode("", (short) (EntropySource.getSeedInt() ^ 0xffffd896))).append(e.getMessage()).toString());
        } catch (Throwable t) {
            // Non-Exception throwables such as Errors close both streams and are rethrown. The
            // verification and applyUpdate steps are then skipped.
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                // A failure while closing is reported without replacing the original throwable.
                ErrorReporter.report(FileChangeObserver.getTag(), e.getMessage());
            }
            throw t;
        }

        try {
            // This is the closing path after normal completion or a caught Exception.
            if (zipInputStream != null) {
                zipInputStream.close();
            }
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        } catch (IOException e) {
            ErrorReporter.report(FileChangeObserver.getTag(), e.getMessage());
        }

        // The metadata map is parsed from the dic2 bytes. Without metadata, nothing is installed,
        // but the status log and applyUpdate still run.
        HashMap<String, String> metadata = DictionaryStore.getInstance().parseMetadata(dic2);
        if (metadata != null) {
            String binKey = KeyedDecoder.decodeWithKeys("", (short) (MaskSeed.getSeed() ^ 0xffff831a), (short) (MaskSeed.getSeed() ^ 0xffffbbe4));
            // Both binKey and dicKey must be present before any hash is compared.
            if (metadata.containsKey(binKey)) {
                short dicKeyShift = (short) (EntropySource.getSeedInt() ^ 0xffffa88d);
                short dicKeyStep = (short) (EntropySource.getSeedInt() ^ 0xffffab33);
                int[] dicKeyChars = new int["".length()];
                CodePointReader dicKeyReader = new CodePointReader("");
                int dicKeyLength = 0;
                while (dicKeyReader.hasNext()) {
                    int codePoint = dicKeyReader.next();
                    CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                    // As at the start, precedence gives (position * dicKeyStep) ^ dicKeyShift as
                    // the added amount.
                    dicKeyChars[dicKeyLength] = transformer.fromIndex((dicKeyLength * dicKeyStep ^ dicKeyShift) + transformer.toIndex(codePoint));
                    dicKeyLength++;
                }
                String dicKey = new String(dicKeyChars, 0, dicKeyLength);
                // The binary data and dic1 are installed only when both of their hashes equal the
                // stored metadata values. If either differs, DictionaryStore and DictionaryHolder
                // keep what they held before.
                if (metadata.containsKey(dicKey) && metadata.get(binKey).equals(DictionaryHasher.getInstance().hash(bindata))
                        && metadata.get(dicKey).equals(DictionaryHasher.getInstance().hash(dic1))) {
                    Log.d(tag, TextDecoder.decodeMixed("", (short) (OffsetSeed.getSeed() ^ 0xffffe099), (short) (OffsetSeed.getSeed() ^ 0xfffff8f7)));
                    DictionaryStore.getInstance().setBinaryData(bindata);
                    DictionaryStore.getInstance().setDictionaryData(dic1);
                    // Setting the holder's metadata after both data sets means the check below
                    // sees the new metadata only on a full match.
                    DictionaryHolder.getInstance().setMetadata(metadata);
                }
            }
        }

        // DictionaryHolder is a shared instance. This check can succeed from state set earlier
        // even when this run installed nothing.
        if (DictionaryHolder.getInstance().getMetadata() != null && DictionaryHolder.getInstance().getMetadata().size() > 0
                && DictionaryHolder.getInstance().getDictionaries() != null && DictionaryHolder.getInstance().getDictionaries().size() > 0) {
            Log.d(tag, KeyedDecoder.decodeWithMask("", (short) (OffsetSeed.getSeed() ^ 0xffffb56c), (short) (OffsetSeed.getSeed() ^ 0xffffe946)));
        } else {
            short missingKey = (short) (SeedProvider.getSeed() ^ 0x4927);
            int[] missingChars = new int["".length()];
            CodePointReader missingReader = new CodePointReader("");
            int missingLength = 0;
            while (missingReader.hasNext()) {
                int codePoint = missingReader.next();
                CharTransformer transformer = CharTransformer.forCodePoint(codePoint);
                // Each character is shifted down by (missingKey ^ position).
                missingChars[missingLength] = transformer.fromIndex(transformer.toIndex(codePoint) - (missingKey ^ missingLength));
                missingLength++;
            }
            Log.d(tag, new String(missingChars, 0, missingLength));
        }

        // applyUpdate receives the manager, the application context and the hasher's current
        // value, whether or not verification succeeded.
        FileChangeObserver.applyUpdate(manager, LatinIME.getAppContext().getApplicationContext(), DictionaryHasher.getInstance().getCurrent());
        return null;
    }

    /**
     * Returns whether path, once canonicalized, lies under the folder that base denotes. A base
     * ending in a separator is itself the folder. Any other non-empty base counts as a file
     * prefix, and its parent directory is the folder. An empty base means the current directory.
     * For example, base "/data/out/pre" gives the folder "/data/out", so "/data/out/pre../../x" is
     * rejected.
     */
    private static boolean isInsideFolder(String base, String path) throws IOException {
        File baseDir;
        if (base.isEmpty()) {
            baseDir = new File(".");
        } else if (base.endsWith("/") || base.endsWith(File.separator)) {
            baseDir = new File(base);
        } else {
            baseDir = new File(base).getAbsoluteFile().getParentFile();
        }
        // getCanonicalPath resolves ".." segments and symbolic links. It can throw IOException,
        // which propagates to the caller.
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            // The trailing separator stops a sibling such as "/data/outside" from passing as a
            // match for "/data/out".
            basePath = basePath + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(basePath);
    }

    @Override
    public void onPostExecute(Object o) {
        // Runs on the main thread after doInBackground finishes, including after the early null
        // return.
        super.onPostExecute(o);

        SharedPreferences prefs = PrefUtil.getPreferences(LatinIME.getAppContext());
        // Sets a decoded boolean preference to false and commits it synchronously.
        prefs.edit()
                .putBoolean(TextDecoder.decodeAlt("", (short) (NoiseSource.readSeed() ^ 0xfffff3e9), (short) (NoiseSource.readSeed() ^ 0xffffcedf)), false)
                .commit();

        // HashMap iteration order is not defined. When several dictionaries are enabled, which one
        // becomes the locale is not fixed.
        HashMap<String, TextItem> dicts = DictionaryHolder.getInstance().getDictionaries();
        if (dicts != null) {
            for (Map.Entry<String, TextItem> e : dicts.entrySet()) {
                // The loop stops at the first enabled entry. If none is enabled, or the map is
                // null, the locale is left unchanged.
                if (e.getValue().isEnabled()) {
                    DictionaryHolder.getInstance().setLocale(e.getKey());
                    break;
                }
            }
        }
    }
}
