/*
 * Builds plain-text dumps of a string map, a dictionary entry and a composite key by appending
 * fixed text pieces and field values to a StringBuilder. Each fixed piece is computed at run time,
 * either by a helper call or by an inline loop that combines every source character's offset with
 * shorts derived from static seed sources, so the emitted text depends on those seeds. renderEntry
 * calls renderHeader for the entry's range, for each shortcut and for each bigram entry, while
 * renderMap stands alone. No state is kept between calls apart from whatever the seed sources
 * hold.
 */
package app.keyboard;

import java.util.HashMap;

// Renders maps, dictionary entries and their keys as text.
public class BlockFormatter {

    /**
     * Writes a leading piece, then the value under the distinguished key, then a label, key,
     * separator and value for every other key, then a trailing piece. The remaining keys come out
     * in HashMap iteration order, which is not insertion order, and a null map throws
     * NullPointerException at containsKey.
     */
    public static String renderMap(HashMap<String, String> map) {

        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.decodeWithOffset("", (short)(EntropySource.getSeedInt() ^ 0xffff8c03), (short)(EntropySource.getSeedInt() ^ 0xfda9)));

        // The value stored under this key is written before all the others
        String first;
        {
            final short k1 = (short)(EntropySource.getSeedInt() ^ 0xffff99d3);
            final short k2 = (short)(EntropySource.getSeedInt() ^ 0xffffdcac);
            int[] result = new int["".length()];
            CharCursor it = new CharCursor("");
            int idx = 0;
            // The inner carry loop is integer addition built from XOR and AND, so each character
            // is offset + (idx * k2 ^ k1); for example prev 5 and offset 3 pass through 6 and 4
            // and end at 8.
            while (it.hasNext()) {
                int rawCharCode = it.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(rawCharCode);
                int offset = decoder.offset(rawCharCode);
                int prev = idx * k2 ^ k1;
                while (offset != 0) {
                    int i = prev ^ offset;
                    offset = (prev & offset) << 1;
                    prev = i;
                }
                result[idx] = decoder.transform(prev);
                idx++;
            }
            first = new String(result, 0, idx);
        }


        // Guarding with containsKey keeps an absent key from writing the text "null", which
        // StringBuilder.append would write for the null that get returns.
        if (map.containsKey(first)) {
            sb.append(map.get(first));
        }

        for (String key : map.keySet()) {
            // Skipping the distinguished key keeps its value from being written a second time.
            if (key.equals(first)) continue;
            String value = map.get(key);
            StringBuilder sb1 = new StringBuilder().append(ZipUtils.decodeAlt("", (short)(EntropySource.getSeedInt() ^ 0xf248), (short)(EntropySource.getSeedInt() ^ 0xf636))).append(key);


            final short k1 = (short)(SeedGenerator.getCachedSeed() ^ 0xffffc4ce);
            final short k2 = (short)(SeedGenerator.getCachedSeed() ^ 0xffff92ce);
            int[] charArray = new int[""
                    .length()];
            int index = 0;
            CharCursor cursor = new CharCursor("");
            while (cursor.hasNext()) {
                int rawCharCode = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(rawCharCode);
                int offset = decoder.offset(rawCharCode);
                // (a & b) + (a | b) equals a + b, so each character is k1 + index + offset + k2;
                // for example k1 2 and index 3 give 2 + 3 = 5.
                int left = (k1 & index) + (k1 | index);
                int right = (left & offset) + (left | offset);
                int codeInt = (right & k2) + (right | k2);
                charArray[index] = decoder.transform(codeInt);
                index++;
            }
            sb1.append(new String(charArray, 0, index)).append(value);


            sb.append(sb1.toString());
        }


        // The trailing piece closes the block after all pairs.
        sb.append(AppApkLocator.decryptOffset("", (short)(SeedGenerator.getCachedSeed() ^ 0xdfdc)));

        return sb.toString();

    }


    /**
     * Writes the word, a delimiter and the range header, a marker for each set flag, and a line
     * terminator. It then adds one line per shortcut only when isFirstCap is set, and one line per
     * bigram, plus a line per proximity slot, only when isPossessive is set. A null entry throws
     * NullPointerException.
     */
    public static String renderEntry(DictionaryEntry entry) {

        StringBuilder sb = new StringBuilder();
        sb.append(CryptoUtil.decryptStringOffset("", (short)(SeedGenerator.getCachedSeed() ^ 0xdfe8)) + entry.word);
        String delim;
        {
            short delimiterLiteral = (short)(EntropySource.getSeedInt() ^ 0xe30b);
            int[] delimiterBuffer = new int["".length()];
            int bufLen = 0;
            CharCursor delimCursor = new CharCursor("");
            while (delimCursor.hasNext()) {
                int rawCode = delimCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(rawCode);
                int offsetCode = decoder.offset(rawCode);
                int current = delimiterLiteral;
                // This carry loop adds delimiterLiteral to itself, so current is twice the literal
                // and each character is offset - (2 * literal + bufLen).
                for (int carry = delimiterLiteral; carry != 0; ) {
                    int next = current ^ carry;
                    carry = (current & carry) << 1;
                    current = next;
                }
                delimiterBuffer[bufLen] = decoder.transform(offsetCode - (current + bufLen));
                // (x & 1) + (x | 1) is x + 1, advancing the write position by one.
                bufLen = (bufLen & 1) + (bufLen | 1);
            }
            delim = new String(delimiterBuffer, 0, bufLen);
        }

        // delim1 sits between every key and its header, here and for each shortcut and bigram.
        String delim1 = delim;


        sb.append(delim1).append(renderHeader(entry.range));
        boolean possiblyOffensive = entry.isPossiblyOffensive;
        // marker is computed once and reused for the offensive flag and for every separator
        // proximity slot.
        String marker = StringDecoder.decode("", (short)(NoiseSource.readSeed() ^ 0xe36c));
        if (possiblyOffensive) {
            sb.append(marker);
        }
        if (entry.isBlacklisted) {
            sb.append(ZipIntegrityChecker.decodeShifted("", (short)(RandomSource.seedInt() ^ 0xb80)));
        }
        if (entry.isNotAWord) {
            sb.append(ZipIntegrityChecker.decodeRotated("", (short)(MersenneTwister.nextInt() ^ 0x1dcb)));
        }

        short word1 = (short)(MersenneTwister.nextInt() ^ 0x17fd);
        int[] charArray = new int[""
                .length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int rawCharCode = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(rawCharCode);
            int offset = decoder.offset(rawCharCode);
            // Each character is offset + (word1 ^ index), with the add done by the carry loop
            // below.
            int xor = word1 ^ index;
            while (offset != 0) {
                int i = xor ^ offset;
                offset = (xor & offset) << 1;
                xor = i;
            }
            charArray[index] = decoder.transform(xor);
            index++;
        }

        // delim2 ends each record line: the entry's own line, each shortcut, each bigram and each
        // proximity slot.
        String delim2 = new String(charArray, 0, index);
        sb.append(delim2);
        if (entry.isFirstCap) {
            for (StateKey shortcut : entry.shortcuts) {
                sb.append(CryptoUtil.decryptStringWithKey("", (short)(SeedGenerator.getCachedSeed() ^ 0x8513), (short)(SeedGenerator.getCachedSeed() ^ 0x8224)) + shortcut.key);
                sb.append(delim1).append(renderHeader(shortcut.getState()));
                sb.append(delim2);
            }
        }
        if (entry.isPossessive) {
            for (NgramEntry ngram : entry.bigrams) {
                sb.append(ZipIntegrityChecker.decodeString("", (short)(NoiseSource.readSeed() ^ 0xd536)) + ngram.entry.key);
                sb.append(delim1).append(renderHeader(ngram.entry.getState()));
                sb.append(delim2);
                int j = 0;
                // Visits proximity slots 0 to size - 1; j is advanced by one in the carry loop at
                // the end of the body.
                while (j < ngram.proximity.size()) {
                    StringBuilder sb1 = new StringBuilder();

                    short k = (short)(EntropySource.getSeedInt() ^ 0xb58e);
                    int[] result = new int["".length()];
                    int len = 0;
                    CharCursor it = new CharCursor("");
                    while (it.hasNext()) {
                        int c = it.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(c);
                        int raw = decoder.offset(c);
                        short[] table = ShortTable.table;
                        short mix = table[len % table.length];
                        // doubled is 2k, and because + binds tighter than ^, mixed is table[len %
                        // table.length] ^ (2k + len); the modulo repeats the table for text longer
                        // than it.
                        int doubled = (k & k) + (k | k);
                        int mixed = mix ^ (doubled & len) + (doubled | len);
                        result[len] = decoder.transform((mixed & raw) + (mixed | raw));
                        len++;
                    }
                    StringBuilder sb2 = sb1.append(new String(result, 0, len)).append(j);

                    short keyL = (short)(NoiseSource.readSeed() ^ 0x8a92);
                    short keyR = (short)(NoiseSource.readSeed() ^ 0xcedb);
                    int[] result1 = new int["".length()];
                    int len1 = 0;
                    CharCursor it1 = new CharCursor("");
                    while (it1.hasNext()) {
                        int c = it1.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(c);
                        int a = decoder.offset(c);

                        // Each character is offset - (len1 + keyL) + keyR, and the carry loop
                        // below then adds one to len1.
                        int d = len1 + keyL;
                        a = a - d;
                        int b = a + keyR;
                        result1[len1] = decoder.transform(b);
                        for (int i4 = 1; i4 != 0; ) {
                            int xorResult = len1 ^ i4;
                            i4 = (len1 & i4) << 1;
                            len1 = xorResult;
                        }
                    }
                    StringBuilder sb4 = sb2.append(new String(result1, 0, len1));
                    ProximityInfo2 proximity = ngram.proximity;
                    // The cast selects append(Object), which writes String.valueOf of the label.
                    sb.append(sb4.append((Object) proximity.getLabel(j)).toString());
                    if (ngram.proximity.isSeparator(j)) {
                        sb.append(marker);
                    }
                    sb.append(delim2);
                    // Carry-loop increment of j; without it the while loop would not end.
                    for (int i3 = 1; i3 != 0; ) {
                        int xorResult1 = j ^ i3;
                        i3 = (j & i3) << 1;
                        j = xorResult1;
                    }
                }
            }
        }

        String ret = sb.toString();
        return ret;
    }


    /**
     * Writes a label and primaryId, and only when hasSecondaryId is true adds a label and
     * secondaryId followed by flags and extra, each preceded by the same separator. A null key
     * throws NullPointerException.
     */
    public static String renderHeader(CompositeKey key) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();


        final short key1 = (short)(NoiseSource.readSeed() ^ 0xaad6);
        final short key2 = (short)(NoiseSource.readSeed() ^ 0xd156);
        int[] buffer = new int[""
                .length()];
        int e = 0;
        CharCursor buf = new CharCursor("");

        while (buf.hasNext()) {

            int g = buf.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(g);
            int h = decoder.offset(g);

            short[] table = ShortTable.table;
            // Since + binds tighter than ^, l is the table word XOR (2 * key1 + e * key2); the
            // carry loop below then adds the character offset h.
            int l = table[e % table.length] ^ (key1 + key1 + e * key2);
            while (h != 0) {
                int n = l ^ h;
                h = (l & h) << 1;
                l = n;

            }
            buffer[e] = decoder.transform(l);

            // Adds one to e by carry propagation, advancing the write position.
            int f = 1;
            while (f != 0) {
                int next = e ^ f;
                f = (e & f) << 1;
                e = next;
            }
        }


        sb.append(sb1.append(new String(buffer, 0, e)).append(key.primaryId).toString());


        if (key.hasSecondaryId()) {

            sb.append(ZipUtils.decodeSimple("", (short)(RandomSource.seedInt() ^ 0x1dde), (short)(RandomSource.seedInt() ^ 0x2c8a)));
            short shift = (short)(Entropy.getIdentityHash() ^ 0x4774);
            short mul = (short)(Entropy.getIdentityHash() ^ 0x6aa1);
            int[] buffer1 = new int[""
                    .length()];
            int idx = 0;
            CharCursor cursor = new CharCursor("");
            while (cursor.hasNext()) {
                int rawCharCode = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(rawCharCode);
                int value = decoder.offset(rawCharCode);
                // Each character is offset - (shift + idx) - mul.
                int offsetVal = value - (shift + idx) - mul;


                buffer1[idx] = decoder.transform(offsetVal);
                idx++;
            }
            sb.append(new String(buffer1, 0, idx));
            sb.append(key.secondaryId);
            // sep is computed once and placed before both flags and extra.
            String sep = AppApkLocator.decryptShifted("", (short)(NoiseSource.readSeed() ^ 0x8823));
            sb.append(sep).append(key.flags);
            sb.append(sep).append(key.extra);


        }
        String result = sb.toString();

        return result;
    }
}
