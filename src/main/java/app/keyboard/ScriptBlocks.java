/*
 * Fills a sorted map from strings to integer script codes and tests whether a code point lies in
 * the ranges tied to a code. The static initializer runs once at class load and builds each key
 * from a literal. It does this either through a helper decoder fed seed-derived short keys, or
 * through an inline loop that shifts every code point by an amount depending on a key and its
 * position. inBlock does not read the map: it switches on the code and checks fixed inclusive
 * ranges, accepts everything for -1 and throws for codes with no case.
 */
package app.keyboard;

import java.util.TreeMap;

public class ScriptBlocks {

    /**
     * A put with a key equal to an earlier one replaces its code, so only the last value for a
     * given string survives; several different keys map to 3.
     */
    public static final TreeMap<String, Integer> scriptCodes = new TreeMap<>();

    static {
        // The only key stored as a literal without decoding; it maps to 11.
        scriptCodes.put("", 11);
        Integer code0 = 0;
        scriptCodes.put(StringUtils.decode("",
            (short) (SeedGenerator.getCachedSeed() ^ 0xffffba72),
            (short) (SeedGenerator.getCachedSeed() ^ 0xffff921d)), code0);
        // Some keys are decoded inline, each with its own per-character shift
        short key1 = (short) (NoiseSource.readSeed() ^ 0xffffadbb);
        // A string's char count is an upper bound on its code points, so sizing by length() always
        // fits, and new String(chars1, 0, length1) keeps just the filled prefix.
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int length1 = 0;
        while (reader1.hasNext()) {
            int ch = reader1.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // The code point is turned into an index by its CharCodec, moved down by key1 XOR its
            // position, and turned back; at position 2 the shift is key1 ^ 2, so equal characters
            // at different positions shift differently.
            chars1[length1] = codec.fromIndex(codec.toIndex(ch) - (key1 ^ length1));
            length1++;
        }
        scriptCodes.put(new String(chars1, 0, length1), 1);
        Integer code2 = 2;
        scriptCodes.put(ZipUtils.decodeIndexed("",
            (short) (SeedProvider.getSeed() ^ 0x2a2a),
            (short) (SeedProvider.getSeed() ^ 0x1ad4)), code2);
        Integer code3 = 3;
        scriptCodes.put(ZipUtils.decodeSimple("",
            (short) (SeedProvider.getSeed() ^ 0x33e4),
            (short) (SeedProvider.getSeed() ^ 0x4e0b)), code3);
        scriptCodes.put(ReflectionHelper.decodeStringWithKeys("",
            (short) (NoiseSource.readSeed() ^ 0xffffa6e5),
            (short) (NoiseSource.readSeed() ^ 0xffffa8fd)), code3);
        scriptCodes.put(AppApkLocator.decryptShifted("",
            (short) (Entropy.getIdentityHash() ^ 0x39f6)), code3);
        // The XOR is done in int and then narrowed to short, keeping only the low 16 bits; the key
        // is sign-extended again when used in arithmetic.
        short key5 = (short) (SeedGenerator.getCachedSeed() ^ 0xffffdb1b);
        int[] chars5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int length5 = 0;
        while (reader5.hasNext()) {
            int ch = reader5.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // Here the shift is added: 3 * key5 + position, so at position 4 the index grows by 3
            // * key5 + 4; the int sum is passed to fromIndex without narrowing.
            chars5[length5] = codec.fromIndex(key5 + key5 + key5 + length5 + codec.toIndex(ch));
            length5++;
        }
        scriptCodes.put(new String(chars5, 0, length5), 5);
        short key6 = (short) (Entropy.getIdentityHash() ^ 0x3abd);
        int[] chars6 = new int["".length()];
        CodePointReader reader6 = new CodePointReader("");
        int length6 = 0;
        while (reader6.hasNext()) {
            int ch = reader6.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // Subtracts 2 * key6 + position from each index.
            chars6[length6] = codec.fromIndex(codec.toIndex(ch) - (key6 + key6 + length6));
            length6++;
        }
        scriptCodes.put(new String(chars6, 0, length6), 6);
        short key7 = (short) (Entropy.getIdentityHash() ^ 0x21c7);
        int[] chars7 = new int["".length()];
        CodePointReader reader7 = new CodePointReader("");
        int length7 = 0;
        while (reader7.hasNext()) {
            int ch = reader7.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // Subtracts 3 * key7 + position from each index.
            chars7[length7] = codec.fromIndex(codec.toIndex(ch) - (key7 + key7 + key7 + length7));
            length7++;
        }
        scriptCodes.put(new String(chars7, 0, length7), 7);
        Integer code9 = 9;
        scriptCodes.put(ZipIntegrityChecker.decodeShifted("",
            (short) (SeedGenerator.getCachedSeed() ^ 0xffffed2a)), code9);
        short key10 = (short) (SeedProvider.getSeed() ^ 0xc59);
        int[] chars10 = new int["".length()];
        CodePointReader reader10 = new CodePointReader("");
        int length10 = 0;
        while (reader10.hasNext()) {
            int ch = reader10.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // Adds 2 * key10 + position to each index.
            chars10[length10] = codec.fromIndex(key10 + key10 + length10 + codec.toIndex(ch));
            length10++;
        }
        scriptCodes.put(new String(chars10, 0, length10), 10);
        scriptCodes.put(ReflectionHelper.decodeStringXor("",
            (short) (SeedRandom.getSeed() ^ 0x3532)), 12);
        Integer code13 = 13;
        scriptCodes.put(CryptoUtil.decryptStringWithKey("",
            (short) (SeedGenerator.getCachedSeed() ^ 0xffffa7fc),
            (short) (SeedGenerator.getCachedSeed() ^ 0xffffc26f)), code13);
        Integer code14 = 14;
        scriptCodes.put(ZipIntegrityChecker.decodeString("",
            (short) (Entropy.getIdentityHash() ^ 0x297f)), code14);
        short key15 = (short) (SeedGenerator.getCachedSeed() ^ 0xffffa5ef);
        int[] chars15 = new int["".length()];
        CodePointReader reader15 = new CodePointReader("");
        int length15 = 0;
        while (reader15.hasNext()) {
            int ch = reader15.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // The table is indexed by position modulo its length, so it cycles; with four entries,
            // position 5 uses entry 1.
            short[] table = KeyTable.values;
            // The table entry is XORed with 2 * key15 + position, and that result is added to the
            // code point's index.
            chars15[length15] = codec.fromIndex(
                (table[length15 % table.length] ^ (key15 + key15 + length15)) + codec.toIndex(ch));
            length15++;
        }
        scriptCodes.put(new String(chars15, 0, length15), 15);
        Integer code16 = 16;
        scriptCodes.put(StringUtils.decodeWithOffset("",
            (short) (MersenneTwister.nextInt() ^ 0xffffb587),
            (short) (MersenneTwister.nextInt() ^ 0xfffff48c)), code16);
        Integer code17 = 17;
        short mask17 = (short) (KeyCipher.nextInt() ^ 0x4bf3);
        short factor17 = (short) (KeyCipher.nextInt() ^ 0x56f);
        int[] chars17 = new int["".length()];
        CodePointReader reader17 = new CodePointReader("");
        int length17 = 0;
        while (reader17.hasNext()) {
            int ch = reader17.next();
            CharCodec codec = CharCodec.forCodePoint(ch);
            // The shift is (position * factor17) ^ mask17, so at position 0 it is just mask17, and
            // later positions scale with factor17.
            chars17[length17] = codec.fromIndex(((length17 * factor17) ^ mask17) + codec.toIndex(ch));
            length17++;
        }
        scriptCodes.put(new String(chars17, 0, length17), code17);
    }
    /**
     * Returns whether codePoint lies in the ranges for the given script number; the numbering is
     * the case labels, and -1 accepts any code point.
     */
    public static boolean inBlock(int codePoint, int script) {
        switch (script) {
            case -1:
                return true;
            case 0:
                // All bounds are inclusive and lie below U+10000; char literals widen to int, so
                // code points above U+FFFF never match here.
                return ((codePoint >= '\u0600' && codePoint <= '\u06ff') ||
                       (codePoint >= '\u0750' && codePoint <= '\u07bf') ||
                       (codePoint >= '\u08a0' && codePoint <= '\u08ff') ||
                       (codePoint >= '\ufb50' && codePoint <= '\ufdff') ||
                       (codePoint >= '\ufe70' && codePoint <= '\ufeff'));
            case 1:
                return ((codePoint >= '\u0530' && codePoint <= '\u058f') ||
                       (codePoint >= '\ufb13' && codePoint <= '\ufb17'));
            case 2:
                return (codePoint >= '\u0980' && codePoint <= '\u09ff');
            case 3:
                // Also requires Character.isLetter, so non-letters inside U+0400 to U+052F are
                // rejected.
                return (codePoint >= '\u0400' && codePoint <= '\u052f' && Character.isLetter(codePoint));
            case 4:
                return (codePoint >= '\u0900' && codePoint <= '\u097f');
            case 5:
                return ((codePoint >= '\u10a0' && codePoint <= '\u10ff') ||
                       (codePoint >= '\u2d00' && codePoint <= '\u2d2f'));
            case 6:
                return ((codePoint >= '\u0370' && codePoint <= '\u03FF') ||
                       (codePoint >= '\u1F00' && codePoint <= '\u1Fff' )||
                       codePoint == '\u00F2');
            case 7:
                return ((codePoint >= '\u0590' && codePoint <= '\u05ff') ||
                       (codePoint >= '\ufb1d' && codePoint <= '\ufb4f'));
            case 8:
                return (codePoint >= '\u0c80' && codePoint <= '\u0cff');
            case 9:
                return ((codePoint >= '\u1780' && codePoint <= '\u17ff') ||
                       (codePoint >= '\u19e0' && codePoint <= '\u19ff'));
            case 10:
                return (codePoint >= '\u0e80' && codePoint <= '\u0eff');
            case 11:
                // Has no lower bound: any letter up to U+02AF matches, so 'A' (0x41) passes while
                // '1' (0x31) fails isLetter.
                return (codePoint <= '\u02AF' &&
                       Character.isLetter(codePoint));
            case 12:
                return (codePoint >= '\u0D00' && codePoint <= '\u0D7F');
            case 13:
                // && binds tighter than ||, so the first range is grouped correctly even without
                // its own parentheses.
                return (codePoint >= '\u1000' && codePoint <= '\u109f' ||
                       (codePoint >= '\uAA60' && codePoint <= '\uAA7f') ||
                       (codePoint >= '\uA9e0' && codePoint <= '\uA9ff'));
            case 14:
                return (codePoint >= '\u0D80' && codePoint <= '\u0DFF');
            case 15:
                return (codePoint >= '\u0B80' && codePoint <= '\u0BFF');
            case 16:
                return (codePoint >= '\u0C00' && codePoint <= '\u0C7F');
            case 17:
                return (codePoint >= '\u0E00' && codePoint <= '\u0E7F');
            // Any value outside -1 through 17 ends here in a RuntimeException; for script 42 the
            // message ends with "42".
            default: {
                StringBuilder message = new StringBuilder();
                short base = (short) (KeyCipher.nextInt() ^ 0x4864);
                short shift = (short) (KeyCipher.nextInt() ^ 0x6b42);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int length = 0;
                while (reader.hasNext()) {
                    int ch = reader.next();
                    CharCodec codec = CharCodec.forCodePoint(ch);
                    // Each index is moved by base - shift + position before being turned back into
                    // a code point.
                    chars[length] = codec.fromIndex(base + length + codec.toIndex(ch) - shift);
                    length++;
                }
                // message starts empty, so the text is just the decoded prefix followed by the
                // decimal script number.
                String decoded = message.append(new String(chars, 0, length)).append(script).toString();
                throw new RuntimeException(decoded);
            }
        }
    }
}
