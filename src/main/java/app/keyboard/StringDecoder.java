/*
 * Turns an int code into text: a few codes have their own branch, and every other code is handled
 * by a numeric range and passed to String.format as the single argument. Each inline branch walks
 * an encoded string one character at a time with a CharCursor. For each character it asks
 * ByteDecoder.forCode for a decoder, shifts the decoder's offset by a key built from a seed and
 * the character's index, and collects the transformed value as a code point. Some branches instead
 * hand the encoded string and one or two derived keys to a helper in another class. The seeds are
 * read again on each call and nothing is cached between calls.
 */
package app.keyboard;

public final class StringDecoder {
    // Maps a code to its text; codes without a text of their own are formatted by range.
    // The carry loops below add two values bit by bit.
    public static String decodeString(int i) {
        // Negative codes from -106 to -101 and a set of other listed codes return fixed text; any
        // code not listed falls to the default, which picks a branch by range.
        switch (i) {
            case -106: {
                // XOR with the constant and then the cast to short keeps only the low 16 bits,
                // sign-extended, so the seed always lies between -32768 and 32767 whatever
                // readSeed returns.
                short seed = (short) (NoiseSource.readSeed() ^ 0xffffca2d);
                // One slot for each character of the encoded string, because the loop writes
                // exactly one code per character it reads.
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Subtracts seed XOR index, so the key changes with position; with seed 0x10,
                    // index 3 gives 0x13 to subtract from the offset.
                    codes[index] = decoder.transform(decoder.offset(ch) - (seed ^ index));
                    // (a & 1) + (a | 1) equals a + 1, since AND and OR together hold each bit of a
                    // and 1 once; for index 4 it gives 0 + 5 = 5, and for index 3 it gives 1 + 3 =
                    // 4.
                    index = (index & 1) + (index | 1);
                }
                // Builds the string from code points 0 to index, where index has counted every
                // character read; an invalid code point makes the String constructor throw
                // IllegalArgumentException.
                return new String(codes, 0, index);
            }
            case -105: {
                // The two keys come from separate calls to the same source, each XORed with its
                // own constant.
                short seed = (short) (Entropy.getIdentityHash() ^ 0x2c55);
                short step = (short) (Entropy.getIdentityHash() ^ 0x40e3);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    // Adds index to seed without '+': XOR gives the sum without carries and AND
                    // shifted left gives the carries, repeated until no carry is left; for 5 + 3
                    // this goes 6 and 2, then 4 and 4, then 0 and 8, then 8 and 0, ending at 8.
                    int sum = seed;
                    int carry = index;
                    while (carry != 0) {
                        int partial = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = partial;
                    }
                    // The same carry loop then adds the decoder's offset, so sum ends as seed +
                    // index + offset, wrapping as int arithmetic does.
                    while (offset != 0) {
                        int partial = sum ^ offset;
                        offset = (sum & offset) << 1;
                        sum = partial;
                    }
                    // step is added last with a plain '+', so the value passed to transform is
                    // seed + index + offset + step.
                    codes[index] = decoder.transform(sum + step);
                    index++;
                }
                return new String(codes, 0, index);
            }
            case -104: {
                short seed = (short) (MersenneTwister.nextInt() ^ 0xf27);
                short key = (short) (MersenneTwister.nextInt() ^ 0x32e2);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Evaluated left to right in int arithmetic: seed + index + offset - key, with
                    // no wrap to 16 bits before transform.
                    codes[index] = decoder.transform(seed + index + decoder.offset(ch) - key);
                    index++;
                }
                return new String(codes, 0, index);
            }
            case -103:
                // Delegates the whole string to StringUtils.decodeXor with two keys, each from its
                // own seedInt call.
                return StringUtils.decodeXor("", (short) (RandomSource.seedInt() ^ 0x1feb), (short) (RandomSource.seedInt() ^ 0x3791));
            case -102: {
                short seed = (short) (SeedRandom.getSeed() ^ 0xffffbf45);
                short key = (short) (SeedRandom.getSeed() ^ 0xffff8dba);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // First takes seed + index away from the offset, then the carry loop below
                    // adds key, giving offset - seed - index + key.
                    int sum = decoder.offset(ch) - (seed + index);
                    int carry = key;
                    while (carry != 0) {
                        int partial = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = partial;
                    }
                    codes[index] = decoder.transform(sum);
                    index = (index & 1) + (index | 1);
                }
                return new String(codes, 0, index);
            }
            case -101: {
                short seed = (short) (RandomSource.seedInt() ^ 0x5c80);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    // The table is indexed by position modulo its length, so its values repeat
                    // every table.length characters; an empty table would make the modulo throw
                    // ArithmeticException.
                    short[] table = ShortTable.table;
                    short mask = table[index % table.length];
                    // doubled is 2 * seed, and (doubled & index) + (doubled | index) equals
                    // doubled + index, so mask is XORed onto 2 * seed + index.
                    int doubled = seed + seed;
                    int sum = mask ^ ((doubled & index) + (doubled | index));
                    while (offset != 0) {
                        int partial = sum ^ offset;
                        offset = (sum & offset) << 1;
                        sum = partial;
                    }
                    codes[index] = decoder.transform(sum);
                    int increment = 1;
                    // Adds 1 to index with the carry loop; for index 3 it goes to 2 with carry 2,
                    // then 0 with carry 4, then 4 with carry 0.
                    while (increment != 0) {
                        int partial = index ^ increment;
                        increment = (index & increment) << 1;
                        index = partial;
                    }
                }
                return new String(codes, 0, index);
            }
            case -17: {
                short seed = (short) (SeedGenerator.getCachedSeed() ^ 0xffffd3ba);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    codes[index] = decoder.transform(decoder.offset(ch) - (seed + index));
                    index = (index & 1) + (index | 1);
                }
                return new String(codes, 0, index);
            }
            case -16:
                return CryptoUtil.decryptStringWithKey("", (short) (NoiseSource.readSeed() ^ 0xffffc727), (short) (NoiseSource.readSeed() ^ 0xffffd980));
            case -15: {
                short seed = (short) (RandomSource.seedInt() ^ 0x7ef3);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Adds the offset to seed XOR index, which is the reverse of the subtraction
                    // used by code -106 with a different seed constant.
                    codes[index] = decoder.transform((seed ^ index) + decoder.offset(ch));
                    int increment = 1;
                    while (increment != 0) {
                        int partial = index ^ increment;
                        increment = (index & increment) << 1;
                        index = partial;
                    }
                }
                return new String(codes, 0, index);
            }
            case -14: {
                short seed = (short) (NoiseSource.readSeed() ^ 0xfffff4c7);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    // (seed & seed) + (seed | seed) is seed + seed, so sum below becomes 2 * seed
                    // + index before the offset is added.
                    int doubled = (seed & seed) + (seed | seed);
                    int sum = (doubled & index) + (doubled | index);
                    while (offset != 0) {
                        int partial = sum ^ offset;
                        offset = (sum & offset) << 1;
                        sum = partial;
                    }
                    codes[index] = decoder.transform(sum);
                    index = (index & 1) + (index | 1);
                }
                return new String(codes, 0, index);
            }
            case -12: {
                short seed = (short) (RandomSource.seedInt() ^ 0x68c3);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    short[] table = ShortTable.table;
                    short mask = table[index % table.length];
                    int sum = seed;
                    int carry = index;
                    while (carry != 0) {
                        int partial = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = partial;
                    }
                    // The position key is the table value XOR (seed + index), and it is taken away
                    // from the offset rather than added.
                    codes[index] = decoder.transform(offset - (mask ^ sum));
                    index++;
                }
                return new String(codes, 0, index);
            }
            case -11: {
                short seed = (short) (EntropySource.getSeedInt() ^ 0xffff8c80);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    // The first carry loop doubles seed, the next line adds seed again to give 3 *
                    // seed, and the index loop then adds index; with seed 2 and index 1, transform
                    // receives offset - 7.
                    int doubled = seed;
                    int carry = seed;
                    while (carry != 0) {
                        int partial = doubled ^ carry;
                        carry = (doubled & carry) << 1;
                        doubled = partial;
                    }
                    int sum = (doubled & seed) + (doubled | seed);
                    int indexCarry = index;
                    while (indexCarry != 0) {
                        int partial = sum ^ indexCarry;
                        indexCarry = (sum & indexCarry) << 1;
                        sum = partial;
                    }
                    codes[index] = decoder.transform(offset - sum);
                    index = (index & 1) + (index | 1);
                }
                return new String(codes, 0, index);
            }
            case -10:
                // These two codes delegate with a single key derived from one seed call.
                return CryptoUtil.decryptString("", (short) (EntropySource.getSeedInt() ^ 0xffffce08));
            case -9:
                return CryptoUtil.decryptStringOffset("", (short) (SeedGenerator.getCachedSeed() ^ 0xffff857c));
            case -8: {
                short seed = (short) (EntropySource.getSeedInt() ^ 0xffffdb4b);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    int shift = seed + index;
                    // (shift & offset) + (shift | offset) equals shift + offset, so transform
                    // receives seed + index + offset.
                    codes[index] = decoder.transform((shift & offset) + (shift | offset));
                    index = (index & 1) + (index | 1);
                }
                return new String(codes, 0, index);
            }
            case -7:
                // Both codes delegate with two keys, and each key comes from its own call to the
                // seed source.
                return ReflectionHelper.decodeStringWithKeys("", (short) (MersenneTwister.nextInt() ^ 0x57a5), (short) (MersenneTwister.nextInt() ^ 0x484c));
            case -6:
                return ZipUtils.decodeSimple("", (short) (Entropy.getIdentityHash() ^ 0x5948), (short) (Entropy.getIdentityHash() ^ 0x168b));
            case -5: {
                short seed = (short) (NoiseSource.readSeed() ^ 0xffffe36f);
                short step = (short) (NoiseSource.readSeed() ^ 0xfffff6d8);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    short[] table = ShortTable.table;
                    // The position key is the table value XOR (2 * seed + index * step); the
                    // offset is then added, and index * step may wrap as an int.
                    codes[index] = decoder.transform((table[index % table.length] ^ (seed + seed + index * step)) + offset);
                    int increment = 1;
                    while (increment != 0) {
                        int partial = index ^ increment;
                        increment = (index & increment) << 1;
                        index = partial;
                    }
                }
                return new String(codes, 0, index);
            }
            case -4:
                // Delegates with one key to AppApkLocator.decryptOffset.
                return AppApkLocator.decryptOffset("", (short) (SeedGenerator.getCachedSeed() ^ 0xffffb034));
            case -3: {
                short seed = (short) (RandomSource.seedInt() ^ 0x4a22);
                short key = (short) (RandomSource.seedInt() ^ 0x1426);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // seed + index + offset, using the AND/OR identity for the first addition and
                    // the carry loop to add key after it.
                    int sum = (seed & index) + (seed | index) + decoder.offset(ch);
                    int carry = key;
                    while (carry != 0) {
                        int partial = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = partial;
                    }
                    codes[index] = decoder.transform(sum);
                    int increment = 1;
                    while (increment != 0) {
                        int partial = index ^ increment;
                        increment = (index & increment) << 1;
                        index = partial;
                    }
                }
                return new String(codes, 0, index);
            }
            case -2: {
                short seed = (short) (NoiseSource.readSeed() ^ 0xffff9340);
                short key = (short) (NoiseSource.readSeed() ^ 0xffffaaf5);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Same formula as code -104, seed + index + offset - key, but with seeds from
                    // NoiseSource and different constants.
                    codes[index] = decoder.transform(seed + index + decoder.offset(ch) - key);
                    index++;
                }
                return new String(codes, 0, index);
            }
            case -1:
                // Same helper as code -103, with keys from Entropy.getIdentityHash.
                return StringUtils.decodeXor("", (short) (Entropy.getIdentityHash() ^ 0x2e2d), (short) (Entropy.getIdentityHash() ^ 0x3434));
            case 9: {
                short seed = (short) (MersenneTwister.nextInt() ^ 0x66e4);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int index = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int offset = decoder.offset(ch);
                    // Starts from seed + index, then the carry loop adds the offset.
                    int sum = seed + index;
                    while (offset != 0) {
                        int partial = sum ^ offset;
                        offset = (sum & offset) << 1;
                        sum = partial;
                    }
                    codes[index] = decoder.transform(sum);
                    int increment = 1;
                    while (increment != 0) {
                        int partial = index ^ increment;
                        increment = (index & increment) << 1;
                        index = partial;
                    }
                }
                return new String(codes, 0, index);
            }
            case 10:
                // Same helper as code -7, with keys from NoiseSource.
                return ReflectionHelper.decodeStringWithKeys("", (short) (NoiseSource.readSeed() ^ 0xfffffd5b), (short) (NoiseSource.readSeed() ^ 0xffff8c2b));
            case 27:
                return ZipUtils.decodeSimple("", (short) (SeedProvider.getSeed() ^ 0x246), (short) (SeedProvider.getSeed() ^ 0x53b4));
            case 32:
                // Code 32 is matched here before the default, so the default's 32 to 255 range
                // never sees 32 itself.
                return ZipUtils.decodeIndexed("", (short) (SeedProvider.getSeed() ^ 0x5641), (short) (SeedProvider.getSeed() ^ 0x2a75));
            default:
                // The ranges are checked in order: a code such as -50 or 5 takes this branch, 100
                // takes the next, 1000 the one after, and 70000 the last.
                if (i < 32) {
                    // The code, boxed, is the only format argument for the decoded pattern.
                    Object[] args = {Integer.valueOf(i)};
                    short seed = (short) (SeedProvider.getSeed() ^ 0xfe2);
                    short step = (short) (SeedProvider.getSeed() ^ 0x41fd);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int index = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        int offset = decoder.offset(ch);
                        short[] table = ShortTable.table;
                        short mask = table[index % table.length];
                        int scaled = index * step;
                        // (scaled & seed) + (scaled | seed) is index * step + seed; the table
                        // value XORs it, and the result is taken away from the offset.
                        codes[index] = decoder.transform(offset - (mask ^ ((scaled & seed) + (scaled | seed))));
                        index++;
                    }
                    // The decoded text is used as a format pattern; a malformed specifier in it
                    // makes String.format throw an IllegalFormatException.
                    return String.format(new String(codes, 0, index), args);
                } else if (i < 256) {
                    Object[] args = {Integer.valueOf(i)};
                    short seed = (short) (Entropy.getIdentityHash() ^ 0x12b5);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int index = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        int offset = decoder.offset(ch);
                        int sum = seed;
                        int carry = index;
                        while (carry != 0) {
                            int partial = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = partial;
                        }
                        // Takes away seed + index, which the carry loop above computed.
                        codes[index] = decoder.transform(offset - sum);
                        index++;
                    }
                    return String.format(new String(codes, 0, index), args);
                } else if (i < 65536) {
                    Object[] args = {Integer.valueOf(i)};
                    short seed = (short) (SeedRandom.getSeed() ^ 0xffffd41c);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int index = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        int offset = decoder.offset(ch);
                        short[] table = ShortTable.table;
                        short mask = table[index % table.length];
                        int doubled = seed;
                        int carry = seed;
                        while (carry != 0) {
                            int partial = doubled ^ carry;
                            carry = (doubled & carry) << 1;
                            doubled = partial;
                        }
                        // doubled is 2 * seed from the carry loop, so mask is XORed onto 2 * seed
                        // + index before the offset is added.
                        int sum = mask ^ ((doubled & index) + (doubled | index));
                        while (offset != 0) {
                            int partial = sum ^ offset;
                            offset = (sum & offset) << 1;
                            sum = partial;
                        }
                        codes[index] = decoder.transform(sum);
                        index++;
                    }
                    return String.format(new String(codes, 0, index), args);
                } else {
                    // Reached for every code of 65536 or more.
                    Object[] args = {Integer.valueOf(i)};
                    short seed = (short) (SeedGenerator.getCachedSeed() ^ 0xffff9006);
                    short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffca8e);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int index = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        int offset = decoder.offset(ch);
                        int sum = seed;
                        int carry = index;
                        while (carry != 0) {
                            int partial = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = partial;
                        }
                        // offset - (seed + index) + key, in int arithmetic.
                        codes[index] = decoder.transform(offset - sum + key);
                        int increment = 1;
                        while (increment != 0) {
                            int partial = index ^ increment;
                            increment = (index & increment) << 1;
                            index = partial;
                        }
                    }
                    return String.format(new String(codes, 0, index), args);
                }
        }
    }

    /**
     * True only for the six codes -106 to -101, which are the lowest cases in decodeString.
     */
    public static boolean isInEncodedRange(int i) {
        return i <= -101 && i >= -106;
    }

    /**
     * True for 32 and every larger int.
     */
    public static boolean isPrintable(int i) {
        return i >= 32;
    }

    /**
     * True for zero and all positive values.
     */
    public static boolean isNonNegative(int i) {
        return i >= 0;
    }

    /**
     * Only 0 and 1 return true; every other value, negatives included, returns false.
     */
    public static boolean isBooleanFlag(int i) {
        return i == 0 || i == 1;
    }
    /**
     * Like the four single-key methods after it, this returns text as given, and key plays no part
     * in the result.
     */
    public static String decode(String text, short key) {
        return text;
    }
    public static String decodeMasked(String text, short key) {
        return text;
    }
    public static String decodeShifted(String text, short key) {
        return text;
    }
    public static String decodeXored(String text, short key) {
        return text;
    }
    public static String decryptShifted(String text, short key) {
        return text;
    }
    /**
     * Like the seven two-key methods after it, this returns text as given, and neither key nor
     * step is read.
     */
    public static String decode(String text, short key, short step) {
        return text;
    }
    public static String decodeWithKeys(String text, short key, short step) {
        return text;
    }
    public static String decrypt(String text, short key, short step) {
        return text;
    }
    public static String decryptAlt(String text, short key, short step) {
        return text;
    }
    public static String decryptMixed(String text, short key, short step) {
        return text;
    }
    public static String decryptShifted(String text, short key, short step) {
        return text;
    }
    public static String obfuscate(String text, short key, short step) {
        return text;
    }
    public static String unscramble(String text, short key, short step) {
        return text;
    }
}
