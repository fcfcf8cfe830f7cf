/*
 * Caches one UserHistoryDictionary per locale key, held in a static map of soft references.
 * getDictionary builds the key from the locale and optional variant. It returns the cached
 * dictionary after reloadIfRequired, or creates and stores a new one when the entry is absent or
 * was cleared by the garbage collector. saveAndClear requests a flush of every live dictionary,
 * empties the map, then deletes the matching files in the app's files directory. Both methods lock
 * on the map itself.
 */
package app.keyboard;

import android.content.Context;

import com.android.inputmethod.latin.personalization.UserHistoryDictionary;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DictionaryCache {
    public static String prefix = "";
    public static final ConcurrentHashMap<String, SoftReference<UserHistoryDictionary>> dictionaries;

    static {
        // decode the obfuscated string
        short seed = (short) (SeedProvider.getSeed() ^ 5045);
        short seed2 = (short) (SeedProvider.getSeed() ^ 0x3dfd);
        // Builds prefix once at class load, mapping each character through its ByteDecoder with
        // its position and the two seeds. prefix is the first argument of each Logger3.log call
        // here.
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            codes[i] = decoder.transform(seed + i + decoder.offset(ch) - seed2);
            i++;
        }
        prefix = new String(codes, 0, i);
        dictionaries = new ConcurrentHashMap<>();
    }

    public static UserHistoryDictionary getDictionary(Context context, Locale locale, String variant) {
        String locStr = locale.toString();
        UserHistoryDictionary dictionary;
        // With a variant, the key joins the locale, a computed separator and the variant, so each
        // variant of a locale gets its own dictionary.
        if (variant != null) {
            StringBuilder builder = new StringBuilder().append(locStr);
            // decode the obfuscated separator; additions are done by carry propagation
            short seed = (short) (MersenneTwister.nextInt() ^ 0xffff953b);
            short seed2 = (short) (MersenneTwister.nextInt() ^ 0xffffafa8);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int ch = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int offset = decoder.offset(ch);
                // (seed & i) + (seed | i) equals seed + i; for example, 5 and 3 give 1 + 7 = 8.
                // The XOR-and-carry loops then add the offset and seed2, shifting the carry until
                // none remains.
                int sum = (seed & i) + (seed | i);
                while (offset != 0) {
                    int partial = sum ^ offset;
                    offset = (sum & offset) << 1;
                    sum = partial;
                }
                int addend = seed2;
                while (addend != 0) {
                    int partial = sum ^ addend;
                    addend = (sum & addend) << 1;
                    sum = partial;
                }
                codes[i] = decoder.transform(sum);
                i++;
            }
            locStr = builder.append(new String(codes, 0, i)).append(variant).toString();
        }
        // Locking the map makes check, read and put one step, so two threads asking for the same
        // key cannot each build a dictionary.
        synchronized (dictionaries) {
            if (dictionaries.containsKey(locStr)) {
                SoftReference<UserHistoryDictionary> ref = dictionaries.get(locStr);
                // A cleared soft reference yields null and falls through to building a
                // replacement, which overwrites the stale entry.
                dictionary = ref != null ? ref.get() : null;
                if (dictionary != null) {
                    dictionary.reloadIfRequired();
                    return dictionary;
                }
            }
            dictionary = new UserHistoryDictionary(context, locale, variant);
            dictionaries.put(locStr, new SoftReference<>(dictionary));
            return dictionary;
        }
    }

    public static void saveAndClear(Context context) {
        synchronized (dictionaries) {
            for (Map.Entry<String, SoftReference<UserHistoryDictionary>> entry : dictionaries.entrySet()) {
                // Entries whose dictionary was already collected are skipped; the flush is only
                // requested, not awaited.
                if (entry.getValue() != null) {
                    UserHistoryDictionary dictionary = entry.getValue().get();
                    if (dictionary != null) {
                        dictionary.asyncFlush();
                    }
                }
            }
            dictionaries.clear();
            File filesDir = context.getFilesDir();
            // Without a files directory the method logs and returns; the map is already empty by
            // then.
            if (filesDir == null) {
                short seed = (short) (NoiseSource.readSeed() ^ 59252);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    codes[i] = decoder.transform(decoder.offset(ch) - (seed ^ i));
                    i++;
                }
                Logger3.log(DictionaryCache.prefix, new String(codes, 0, i));
                return;
            }
            // A false result from the filtered delete produces a log line with the directory path
            // and the file name prefix.
            if (!FileUtils.deleteFiltered(filesDir, new PrefixFilter(UserHistoryDictionary.FILE_NAME_PREFIX))) {
                String str = DictionaryCache.prefix;
                StringBuilder builder = new StringBuilder();
                short seed2 = (short) (Entropy.getIdentityHash() ^ 12539);
                short seed3 = (short) (Entropy.getIdentityHash() ^ 25666);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int i2 = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    short[] sArr = ShortTable.table;
                    short mask = sArr[i2 % sArr.length];
                    // Adding seed2 to itself leaves doubled at 2 * seed2; for example, 3 gives 6.
                    int doubled = seed2;
                    int addend = seed2;
                    while (addend != 0) {
                        int partial = doubled ^ addend;
                        addend = (doubled & addend) << 1;
                        doubled = partial;
                    }
                    // + binds tighter than ^ in Java, so this is mask ^ (doubled + i2 * seed3).
                    int sum = mask ^ doubled + i2 * seed3;
                    while (offset != 0) {
                        int partial = sum ^ offset;
                        offset = (sum & offset) << 1;
                        sum = partial;
                    }
                    codes[i2] = decoder.transform(sum);
                    // (i2 & 1) + (i2 | 1) equals i2 + 1; for example, 2 gives 0 + 3 = 3.
                    i2 = (i2 & 1) + (i2 | 1);
                }
                Logger3.log(str, builder.append(new String(codes, 0, i2)).append(filesDir.getAbsolutePath()).append(StringCipher.decrypt(
                        "",
                        (short)(EntropySource.getSeedInt() ^ 0x789a),
                        (short)(EntropySource.getSeedInt() ^ 0x2869)
                )).append(UserHistoryDictionary.FILE_NAME_PREFIX).toString());
            }
            return;
        }
    }
}
