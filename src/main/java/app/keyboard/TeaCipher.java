/*
 * Implements a two-word block cipher in which a block is split into words x and y of settings.half
 * bytes each, a round-key schedule is derived once from the raw key, and each round mixes x and y
 * with one round key through helper methods. Every helper is reached by reflection, with class and
 * method names rebuilt at run time from encoded text using keys taken from several seed sources.
 * Exceptions thrown by the invoked targets are unwrapped and rethrown unchanged. The constructor
 * must finish before encryptBlock or decryptBlock, since both read roundKeys and settings;
 * encryption walks the round keys from last to first, decryption from first to last, and reset
 * scrambles the keys in place.
 */
package app.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

/**
 * Holds the settings grid and the derived round keys as its only state; both fields are public and
 * final, but the contents of roundKeys can still change through reset.
 */
public class TeaCipher implements BlockCipher {
    /**
     * Supplies half (bytes per word, so 8 * half bits per word), rows, columns, depth and total to
     * the methods below.
     */
    public final Grid settings;
    /**
     * Filled once by the constructor from the int[] returned by the reflective key-derivation
     * call; its length sets the number of rounds in both block directions.
     */
    public final int[] roundKeys;

    /**
     * Builds the cipher by decoding a class name and a method name, invoking that method with
     * rawKey on this instance and keeping its int[] result as the round keys. Any exception thrown
     * inside the invoked method is unwrapped to its cause and rethrown, so a rejected key surfaces
     * with its own exception type.
     */
    public TeaCipher(byte[] rawKey, Grid settings) throws Throwable {
        // Assigned before the reflective call because that call runs with this as receiver, and
        // instance code in this class such as deriveKeys reads settings.
        this.settings = settings;
        // The decoding key is the seed value XORed with constants and cut to 16 bits, so a
        // different seed value yields a different decoded name.
        short classKey = (short) (SeedProvider.getSeed() ^ (0x1e6daa90 ^ 0x6fde379a ^ 0x71b3b9eb));
        // The buffer gets one slot per encoded character, and classPos counts the slots filled,
        // which the String constructor below uses as the length.
        int[] classChars = new int["".length()];
        CharCursor classCursor = new CharCursor("");
        int classPos = 0;
        while (classCursor.hasNext()) {
            int ch = classCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int code = decoder.offset(ch);
            // Each code is shifted by a mask mixing the key with its position, so equal encoded
            // characters at different positions decode differently; (a & b) + (a | b) equals a +
            // b, so this is code plus mask.
            int mask = classKey ^ classPos;
            classChars[classPos] = decoder.transform((mask & code) + (mask | code));
            // addition by carry propagation
            int carry = 1;
            // Adds carry to classPos without using +: XOR gives the sum without carries, the
            // shifted AND gives the carries, and the loop stops when none remain; for classPos 5
            // it goes 5 ^ 1 = 4 with carry 2, then 4 ^ 2 = 6 with carry 0, ending at 6.
            while (carry != 0) {
                int sum = classPos ^ carry;
                carry = (classPos & carry) << 1;
                classPos = sum;
            }
        }
        // Class.forName throws ClassNotFoundException when the decoded text names no loadable
        // class, so a different seed value fails here.
        Class<?> keyClass = Class.forName(new String(classChars, 0, classPos));
        Class<?>[] paramTypes = {byte[].class};
        Object[] args = {rawKey};
        // Two 16-bit keys come from the same identity-hash source and are combined per position in
        // the name loop below.
        short nameKeyA = (short) (Entropy.getIdentityHash() ^ (0x45c3c5e7 ^ 0x45c39bcb));
        short nameKeyB = (short) (Entropy.getIdentityHash() ^ (0x5ebf3bb3 ^ 0x5ebf6316));
        int[] nameChars = new int["".length()];
        CharCursor nameCursor = new CharCursor("");
        int namePos = 0;
        while (nameCursor.hasNext()) {
            int ch = nameCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int code = decoder.offset(ch);
            short[] table = ShortTable.table;
            // By precedence this subtracts table[namePos % table.length] ^ (namePos * nameKeyB +
            // nameKeyA); the modulo wraps the position so a name of any length can index the
            // shared table.
            nameChars[namePos] = decoder.transform(code - (table[namePos % table.length] ^ namePos * nameKeyB + nameKeyA));
            // Equals namePos + 1, since (a & 1) + (a | 1) is a + 1; for 2 it gives 0 + 3 = 3.
            namePos = (namePos & 1) + (namePos | 1);
        }
        // getDeclaredMethod finds only a method declared on keyClass itself, private ones
        // included, whose sole parameter is byte[].
        Method deriveMethod = keyClass.getDeclaredMethod(new String(nameChars, 0, namePos), paramTypes);
        Object result;
        try {
            // setAccessible lets a private target be invoked from here.
            deriveMethod.setAccessible(true);
            // The receiver is this, so the target sees the already assigned settings while
            // roundKeys is still null.
            result = deriveMethod.invoke(this, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception instead of the reflective wrapper, which the
            // constructor's throws Throwable permits.
            throw e.getCause();
        }
        // The cast throws ClassCastException unless the target returned an int[].
        roundKeys = (int[]) result;
    }

    // PRIVATE
    private int rotateRight(int value, int amount) {
        // Rotates right within a word of 8 * half bits: bits shifted out at the bottom come back
        // in at the top; with half 4 this is a 32-bit rotation.
        return (value >>> amount) | (value << (8 * settings.half - amount));
    }

    private int rotateLeft(int value, int amount) {
        // Rotates left within 8 * half bits; with half 4, rotating 0x80000001 left by 1 gives
        // 0x00000002 | 0x00000001 = 0x00000003.
        return (value << amount) | (value >>> (8 * settings.half - amount));
    }

    /**
     * Checks the raw key length against sizes reported by settings, then expands the key into a
     * schedule: the first entry is read reflectively at the key's last word offset, a mix array
     * holds further key words, and each later entry comes from the one before it and one mix word.
     * When the length matches no allowed size, it builds a message listing the allowed sizes and
     * throws IllegalArgumentException.
     */
    private int[] deriveKeys(byte[] rawKey) throws Throwable {
        Grid blocks = settings;
        short classKey = (short) (MersenneTwister.nextInt() ^ (0x6d2d5fdf ^ 0x2f03d521 ^ 0x422ed0bd));
        int[] classChars = new int["".length()];
        CharCursor classCursor = new CharCursor("");
        int classPos = 0;
        while (classCursor.hasNext()) {
            int ch = classCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            // Subtracting classKey plus the position from each code undoes a per-position shift
            // before the decoder maps it back.
            classChars[classPos] = decoder.transform(decoder.offset(ch) - (classKey + classPos));
            classPos++;
        }
        Class<?> sizesClass = Class.forName(new String(classChars, 0, classPos));
        Class<?>[] sizesParamTypes = new Class<?>[0];
        Object[] sizesArgs = new Object[0];
        // The sizes key combines two sources: a MersenneTwister value mixed with constants, then
        // XORed with the SeedRandom seed.
        int sizesSeed = MersenneTwister.nextInt() ^ (0x46b15f8 ^ 0xd322aae9);
        short sizesKey = (short) (SeedRandom.getSeed() ^ sizesSeed);
        int[] sizesChars = new int["".length()];
        CharCursor sizesCursor = new CharCursor("");
        int sizesPos = 0;
        while (sizesCursor.hasNext()) {
            int ch = sizesCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int code = decoder.offset(ch);
            short[] table = ShortTable.table;
            short tableValue = table[sizesPos % table.length];
            // Equals 2 * sizesKey, since (a & a) + (a | a) is a + a.
            int doubled = (sizesKey & sizesKey) + (sizesKey | sizesKey);
            // By precedence this is (tableValue ^ (doubled + sizesPos)) + code, the AND/OR pair
            // again forming a sum.
            sizesChars[sizesPos] = decoder.transform((tableValue ^ (doubled & sizesPos) + (doubled | sizesPos)) + code);
            sizesPos++;
        }
        // getMethod sees only public members, so the sizes method must be public; it takes no
        // arguments and is invoked on the settings object.
        Method sizesMethod = sizesClass.getMethod(new String(sizesChars, 0, sizesPos), sizesParamTypes);
        Object sizesResult;
        try {
            sizesMethod.setAccessible(true);
            sizesResult = sizesMethod.invoke(blocks, sizesArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The result must be an int[]; an empty array accepts no key length, and execution then
        // reaches the throw at the end of this method.
        final int[] validKeySizes = (int[]) sizesResult;

        // the key length must be one of the returned sizes
        for (int validSize : validKeySizes) {
            // The first matching size wins; duplicate sizes change nothing because this branch
            // returns.
            if (rawKey.length == validSize) {
                int half = settings.half;
                // Number of key words; a half of 0 throws ArithmeticException here, and trailing
                // bytes beyond a whole word are ignored. A 16-byte key with half 4 gives blocksLen
                // 4.
                int blocksLen = rawKey.length / half;
                // Schedule length is rows + blocksLen - 2, the loop adding -2 by carry
                // propagation; with rows 10 and blocksLen 4 that is 12.
                int outputLen = settings.rows + blocksLen;
                int adjust = -2;
                while (adjust != 0) {
                    int sum = outputLen ^ adjust;
                    adjust = (outputLen & adjust) << 1;
                    outputLen = sum;
                }
                int[] keySchedule = new int[outputLen];
                // Byte offset of the key's last word; for blocksLen 4 and half 4 it is 12.
                int lastIndex = (blocksLen - 1) * half;
                short loadClassKeyA = (short) (RandomSource.seedInt() ^ (0x417fe226 ^ 0x417f9f7f));
                short loadClassKeyB = (short) (RandomSource.seedInt() ^ (0x28b016a4 ^ 0x2ef212f0 ^ 0x64273ac));
                int[] loadClassChars = new int["".length()];
                CharCursor loadClassCursor = new CharCursor("");
                int loadClassPos = 0;
                while (loadClassCursor.hasNext()) {
                    int ch = loadClassCursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Subtracts keyA plus the position, then the carry loop adds loadClassKeyB to
                    // the result.
                    int value = decoder.offset(ch) - (loadClassKeyA + loadClassPos);
                    int carry = loadClassKeyB;
                    while (carry != 0) {
                        int sum = value ^ carry;
                        carry = (value & carry) << 1;
                        value = sum;
                    }
                    loadClassChars[loadClassPos] = decoder.transform(value);
                    loadClassPos = (loadClassPos & 1) + (loadClassPos | 1);
                }
                Class<?> loadClass = Class.forName(new String(loadClassChars, 0, loadClassPos));
                // Parameter types are byte[] and int for the key and the offset, with a further
                // int slot for the word size half.
                Class<?>[] loadParamTypes = new Class<?>[0x1b53e821 ^ 0x28301a47 ^ 0x3363f265];
                loadParamTypes[0] = byte[].class;
                loadParamTypes[1] = int.class;
                loadParamTypes[0x6a7d3526 ^ 0x6a7d3524] = int.class;
                Object[] loadArgs = new Object[0x26cc3175 ^ 0x26cc3176];
                loadArgs[0] = rawKey;
                loadArgs[1] = lastIndex;
                loadArgs[0x309fc1e3 ^ 0x309fc1e1] = half;
                short loadNameKeyA = (short) (MersenneTwister.nextInt() ^ (0x1774dea ^ 0x509fa94c ^ 0x51e8d16a));
                short loadNameKeyB = (short) (MersenneTwister.nextInt() ^ (0x21bbc7a6 ^ 0x21bbff39));
                int[] loadNameChars = new int["".length()];
                CharCursor loadNameCursor = new CharCursor("");
                int loadNamePos = 0;
                while (loadNameCursor.hasNext()) {
                    int ch = loadNameCursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Adds (position * loadNameKeyB) ^ loadNameKeyA to each code; * binds before
                    // ^.
                    loadNameChars[loadNamePos] = decoder.transform((loadNamePos * loadNameKeyB ^ loadNameKeyA) + decoder.offset(ch));
                    loadNamePos++;
                }
                Method loadMethod = loadClass.getDeclaredMethod(new String(loadNameChars, 0, loadNamePos), loadParamTypes);
                Object loadResult;
                try {
                    loadMethod.setAccessible(true);
                    // Invoked with a null receiver, so the target must be static; its Integer
                    // result becomes keySchedule[0].
                    loadResult = loadMethod.invoke(null, loadArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                keySchedule[0] = (Integer) loadResult;
                int[] mix = new int[blocksLen];
                // The bound is blocksLen - 1, since (a & ~0) is a and (0xffffffff | a) is -1, and
                // i advances by one through (i & 1) + (i | 1); with blocksLen 4 the loop fills
                // mix[0] to mix[2] and leaves mix[3] at 0.
                for (int i = 0; i < (blocksLen & ~0) + (0xffffffff | blocksLen); i = (i & 1) + (i | 1)) {
                    int remaining = blocksLen - i;
                    // (r & ~1) + (r | 0xfffffffe) is r + ~1, that is r - 2, so wordOffset is
                    // (blocksLen - i - 2) * half; with blocksLen 4 and half 4 the offsets for i 0,
                    // 1, 2 are 8, 4 and 0, reading key words in reverse order.
                    int wordOffset = ((remaining & ~1) + (remaining | 0xfffffffe)) * half;
                    short wordClassKeyA = (short) (MersenneTwister.nextInt() ^ (0x1fa214c0 ^ 0x1fa21271));
                    short wordClassKeyB = (short) (MersenneTwister.nextInt() ^ (0x5765c3e2 ^ 0x5765f787));
                    int[] wordClassChars = new int["".length()];
                    CharCursor wordClassCursor = new CharCursor("");
                    int wordClassPos = 0;
                    while (wordClassCursor.hasNext()) {
                        int ch = wordClassCursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        int code = decoder.offset(ch);
                        // value becomes wordClassKeyA plus the position by carry propagation; the
                        // code is then added and wordClassKeyB subtracted.
                        int value = wordClassKeyA;
                        int carry = wordClassPos;
                        while (carry != 0) {
                            int sum = value ^ carry;
                            carry = (value & carry) << 1;
                            value = sum;
                        }
                        wordClassChars[wordClassPos] = decoder.transform(value + code - wordClassKeyB);
                        wordClassPos = (wordClassPos & 1) + (wordClassPos | 1);
                    }
                    Class<?> wordClass = Class.forName(new String(wordClassChars, 0, wordClassPos));
                    Class<?>[] wordParamTypes = new Class<?>[0x72725a4c ^ 0x72725a4f];
                    wordParamTypes[0] = byte[].class;
                    wordParamTypes[1] = int.class;
                    wordParamTypes[0x49063d76 ^ 0x75709a3f ^ 0x3c76a74b] = int.class;
                    Object[] wordArgs = new Object[0x6aaa96a2 ^ 0x166d1662 ^ 0x7cc780c3];
                    wordArgs[0] = rawKey;
                    wordArgs[1] = wordOffset;
                    wordArgs[0x2acf8aeb ^ 0x7f9b4582 ^ 0x5554cf6b] = half;
                    short wordNameKeyA = (short) (MersenneTwister.nextInt() ^ (0x2216c56a ^ 0x221694f1));
                    short wordNameKeyB = (short) (MersenneTwister.nextInt() ^ (0x5dd9e33a ^ 0x5dd9a777));
                    int[] wordNameChars = new int["".length()];
                    CharCursor wordNameCursor = new CharCursor("");
                    int wordNamePos = 0;
                    while (wordNameCursor.hasNext()) {
                        int ch = wordNameCursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        // Key plus position plus code, after which the carry loop adds
                        // wordNameKeyB.
                        int value = (wordNameKeyA & wordNamePos) + (wordNameKeyA | wordNamePos) + decoder.offset(ch);
                        int carry = wordNameKeyB;
                        while (carry != 0) {
                            int sum = value ^ carry;
                            carry = (value & carry) << 1;
                            value = sum;
                        }
                        wordNameChars[wordNamePos] = decoder.transform(value);
                        int increment = 1;
                        while (increment != 0) {
                            int sum = wordNamePos ^ increment;
                            increment = (wordNamePos & increment) << 1;
                            wordNamePos = sum;
                        }
                    }
                    Method wordMethod = wordClass.getDeclaredMethod(new String(wordNameChars, 0, wordNamePos), wordParamTypes);
                    Object wordResult;
                    try {
                        wordMethod.setAccessible(true);
                        // Static target called with the key, this word's offset and half; its
                        // Integer result is stored in mix[i].
                        wordResult = wordMethod.invoke(null, wordArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    mix[i] = (Integer) wordResult;
                }
                // Each pass reads keySchedule[i] and writes keySchedule[i + 1], so entries must be
                // produced in ascending order; the last pass fills the final entry.
                for (int i = 0; i < keySchedule.length - 1; i++) {
                    // Equals (i + blocksLen - 1) % blocksLen, the slot before i cycling around;
                    // with blocksLen 4, i 0 gives 3 and i 5 gives 0.
                    int index = ((i & blocksLen) + (i | blocksLen) - 1) % blocksLen;
                    int word = mix[i % blocksLen];
                    int columns = settings.columns;
                    // A method taking two ints is resolved on a decoded class and invoked on this
                    // with the mix word and settings.columns; its result is then added to
                    // keySchedule[i].
                    Class<?> rotateClass = Class.forName(TextDecoder.decode("", (short) (Entropy.getIdentityHash() ^ (0x2b538e6a ^ 0x2b53ec47))));
                    Class<?>[] rotateParamTypes = new Class<?>[0x48eb139a ^ 0x48eb1398];
                    rotateParamTypes[0] = int.class;
                    rotateParamTypes[1] = int.class;
                    Object[] rotateArgs = new Object[0x21a144ee ^ 0x21a144ec];
                    rotateArgs[0] = word;
                    rotateArgs[1] = columns;
                    Method rotateMethod = rotateClass.getDeclaredMethod(NameDecoder.decode("",
                            (short) (SeedProvider.getSeed() ^ (0x33edfd26 ^ 0x33ed908f)),
                            (short) (SeedProvider.getSeed() ^ (0x47a869ba ^ 0x47a86a8c))), rotateParamTypes);
                    Object rotateResult;
                    try {
                        rotateMethod.setAccessible(true);
                        rotateResult = rotateMethod.invoke(this, rotateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    int rotated = (Integer) rotateResult;
                    // Adds keySchedule[i] to rotated by carry propagation.
                    int addend = keySchedule[i];
                    while (addend != 0) {
                        int sum = rotated ^ addend;
                        addend = (rotated & addend) << 1;
                        rotated = sum;
                    }
                    // The new mix word is that sum XORed with the round number i, stored at index
                    // for use when a later pass reads it.
                    mix[index] = rotated ^ i;
                    // next becomes i + 1 through the carry loop, naming the entry this pass
                    // writes.
                    int step = 1;
                    int next = i;
                    while (step != 0) {
                        int sum = next ^ step;
                        step = (next & step) << 1;
                        next = sum;
                    }
                    int current = keySchedule[i];
                    int depth = settings.depth;
                    // A second two-int method on this takes keySchedule[i] and settings.depth; its
                    // result XORed with the freshly written mix[index] becomes keySchedule[i + 1].
                    Class<?> shiftClass = Class.forName(NameDecoder.decodeShifted("",
                            (short) (MersenneTwister.nextInt() ^ (0x4e9c32f3 ^ 0x47670b2e ^ 0x9fb54bf)),
                            (short) (MersenneTwister.nextInt() ^ (0x14d6132c ^ 0x14d63f8c))));
                    Class<?>[] shiftParamTypes = new Class<?>[0x56e26731 ^ 0x56e26733];
                    shiftParamTypes[0] = int.class;
                    shiftParamTypes[1] = int.class;
                    Object[] shiftArgs = new Object[0x51a38f89 ^ 0x4c625b3d ^ 0x1dc1d4b6];
                    shiftArgs[0] = current;
                    shiftArgs[1] = depth;
                    short shiftKeyA = (short) (SeedGenerator.getCachedSeed() ^ (0x2b3391b8 ^ 0x2b0b69e3 ^ 0xffc74444));
                    short shiftKeyB = (short) (SeedGenerator.getCachedSeed() ^ (0x7583b1e6 ^ 0x122091b8 ^ 0x985cf07f));
                    int[] shiftChars = new int["".length()];
                    CharCursor shiftCursor = new CharCursor("");
                    int shiftPos = 0;
                    while (shiftCursor.hasNext()) {
                        int ch = shiftCursor.nextChar();
                        ByteDecoder decoder = ByteDecoder.forCode(ch);
                        // Subtracts shiftKeyA plus the position and then shiftKeyB from each code.
                        shiftChars[shiftPos] = decoder.transform(decoder.offset(ch) - (shiftKeyA + shiftPos) - shiftKeyB);
                        shiftPos = (shiftPos & 1) + (shiftPos | 1);
                    }
                    Method shiftMethod = shiftClass.getDeclaredMethod(new String(shiftChars, 0, shiftPos), shiftParamTypes);
                    Object shiftResult;
                    try {
                        shiftMethod.setAccessible(true);
                        shiftResult = shiftMethod.invoke(this, shiftArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    keySchedule[next] = ((Integer) shiftResult).intValue() ^ mix[index];
                }
                return keySchedule;
            }
        }
        // Reached only when no allowed size matches: the message is decoded prefix text, the
        // allowed sizes as Arrays.toString prints them, then decoded suffix text.
        StringBuilder builder = new StringBuilder();
        short messageKey = (short) (SeedGenerator.getCachedSeed() ^ (0x7df2b83f ^ 0x49ad723d ^ 0xcba03f13));
        int[] messageChars = new int["".length()];
        CharCursor messageCursor = new CharCursor("");
        int messagePos = 0;
        while (messageCursor.hasNext()) {
            int ch = messageCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int code = decoder.offset(ch);
            // The mask is messageKey plus the position, added to each code.
            int mask = messageKey + messagePos;
            messageChars[messagePos] = decoder.transform((mask & code) + (mask | code));
            messagePos = (messagePos & 1) + (messagePos | 1);
        }
        String message = builder.append(new String(messageChars, 0, messagePos)).append(Arrays.toString(validKeySizes))
                .append(CryptoUtil.decryptStringOffset("", (short) (SeedGenerator.getCachedSeed() ^ (0x4269f24d ^ 0xbd9675d0)))).toString();
        throw new IllegalArgumentException(message);
    }

    // PUBLIC
    @Override
    public int blockSize() {
        // Reports settings.total as the block size, while both block methods return half * 2 as
        // the number of bytes written.
        return settings.total;
    }

    /**
     * Encrypts one block: reads x from in at inOff and y at inOff + half through static reader
     * methods, runs one round per round key from the last key down to the first, then writes x at
     * outOff and y at outOff + half through static writer methods, returning half * 2. Any
     * throwable, checked or not, leaves through rethrow unchanged.
     */
    @Override
    public int encryptBlock(byte[] in, int inOff, byte[] out, int outOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            int half = settings.half;
            Class<?> cls = Class.forName(CryptoUtil.decryptString("",
                    (short) (SeedProvider.getSeed() ^ (0x4722b02a ^ 0x24651f8e ^ 0x63478d23))));
            Class<?>[] paramTypes = new Class<?>[0x3aab3fba ^ 0x3aab3fb9];
            paramTypes[0] = byte[].class;
            paramTypes[1] = int.class;
            paramTypes[0x103a0460 ^ 0x35fbaf4 ^ 0x1365be96] = int.class;
            // The argument array length and the slot that receives half are computed from seed
            // values, so they depend on what those sources return.
            Object[] args = new Object[SeedProvider.getSeed() ^ (0x395de176 ^ 0xf525dd6f)];
            args[0] = in;
            args[1] = inOff;
            args[EntropySource.getSeedInt() ^ 0xadc29258] = half;
            int seedA = Entropy.getIdentityHash() ^ (0xfa03a91 ^ 0xf77799f7);
            short runtimeA = (short) (EntropySource.getSeedInt() ^ seedA);
            int[] split = new int["".length()];
            CharCursor splitCur = new CharCursor("");
            int splitPos = 0;
            while (splitCur.hasNext()) {
                int splitCh = splitCur.nextChar();
                ByteDecoder splitDe = ByteDecoder.forCode(splitCh);
                int splitRep = splitDe.offset(splitCh);
                // doubled becomes 2 * runtimeA by adding runtimeA to itself, splitKey then 3 *
                // runtimeA, and the next loop adds the position; that amount is subtracted from
                // each code.
                int doubled = runtimeA;
                int carry = runtimeA;
                while (carry != 0) {
                    int sum = doubled ^ carry;
                    carry = (doubled & carry) << 1;
                    doubled = sum;
                }
                int splitKey = (doubled & runtimeA) + (doubled | runtimeA);
                int step = splitPos;
                while (step != 0) {
                    int sum = splitKey ^ step;
                    step = (splitKey & step) << 1;
                    splitKey = sum;
                }
                split[splitPos] = splitDe.transform(splitRep - splitKey);
                splitPos = (splitPos & 1) + (splitPos | 1);
            }
            Method m = cls.getDeclaredMethod(new String(split, 0, splitPos), paramTypes);
            Object result;
            try {
                m.setAccessible(true);
                // Static reader call; its Integer result is the first word x.
                result = m.invoke(null, args);
            } catch (InvocationTargetException ie) {
                throw ie.getCause();
            }
            int x = (Integer) result;

            // y's word starts half bytes after x's.
            int yi = inOff + half;

            short classKeyB = (short) (Entropy.getIdentityHash() ^ (0x12123c99 ^ 0x15dcc238 ^ 0x7cec724));
            int[] yClassChars = new int["".length()];
            CharCursor yClassCursor = new CharCursor("");
            int yClassPos = 0;
            while (yClassCursor.hasNext()) {
                int ch = yClassCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int code = decoder.offset(ch);
                short[] table = ShortTable.table;
                // Subtracts the table value XORed with classKeyB + position, since + binds before
                // ^.
                yClassChars[yClassPos] = decoder.transform(code - (table[yClassPos % table.length] ^ (classKeyB & yClassPos) + (classKeyB | yClassPos)));
                int increment = 1;
                while (increment != 0) {
                    int sum = yClassPos ^ increment;
                    increment = (yClassPos & increment) << 1;
                    yClassPos = sum;
                }
            }
            Class<?> clsB = Class.forName(new String(yClassChars, 0, yClassPos));
            Class<?>[] paramTypesB = new Class<?>[0x129c9ad7 ^ 0x129c9ad4];
            paramTypesB[0] = byte[].class;
            paramTypesB[1] = int.class;
            paramTypesB[0x1881f2a9 ^ 0x1881f2ab] = int.class;
            Object[] argsB = new Object[0x18953336 ^ 0x42b042a1 ^ 0x5a257194];
            argsB[0] = in;
            argsB[1] = yi;
            argsB[0x2c24f5d6 ^ 0x2c24f5d4] = half;
            short nameKeyB = (short) (SeedRandom.getSeed() ^ (0x38a648c2 ^ 0x45e0db34 ^ 0x82b970fc));
            int[] yNameChars = new int["".length()];
            CharCursor yNameCursor = new CharCursor("");
            int yNamePos = 0;
            while (yNameCursor.hasNext()) {
                int ch = yNameCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int code = decoder.offset(ch);
                // key is 2 * nameKeyB plus the position, then added to the code.
                int doubled = nameKeyB;
                int carry = nameKeyB;
                while (carry != 0) {
                    int sum = doubled ^ carry;
                    carry = (doubled & carry) << 1;
                    doubled = sum;
                }
                int key = (doubled & yNamePos) + (doubled | yNamePos);
                yNameChars[yNamePos] = decoder.transform((key & code) + (key | code));
                yNamePos = (yNamePos & 1) + (yNamePos | 1);
            }
            Method methodB = clsB.getDeclaredMethod(new String(yNameChars, 0, yNamePos), paramTypesB);
            Object resultB;
            try {
                methodB.setAccessible(true);
                resultB = methodB.invoke(null, argsB);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int y = (Integer) resultB;

            int length = roundKeys.length;
            // Starts at length - 1 and steps down by one, since (a & ~0) + (a | 0xffffffff) is a -
            // 1; with 12 round keys i runs 11 down to 0, and an empty key array runs no rounds.
            for (int i = (length & ~0) + (length | 0xffffffff); i >= 0; i = (i & ~0) + (i | 0xffffffff)) {
                // Each round first combines the halves, then replaces x with a two-int method
                // result on (y ^ x, depth).
                int mixed = y ^ x;
                int depth = settings.depth;
                short rotClassKey = (short) (SeedRandom.getSeed() ^ (0x345a2059 ^ 0xcba5828c));
                int[] rotClassChars = new int["".length()];
                CharCursor rotClassCursor = new CharCursor("");
                int rotClassPos = 0;
                while (rotClassCursor.hasNext()) {
                    int ch = rotClassCursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Adds rotClassKey XOR position to each code.
                    rotClassChars[rotClassPos] = decoder.transform((rotClassKey ^ rotClassPos) + decoder.offset(ch));
                    rotClassPos++;
                }
                Class<?> rotClass = Class.forName(new String(rotClassChars, 0, rotClassPos));
                Class<?>[] rotParamTypes = new Class<?>[0x620cfb25 ^ 0x620cfb27];
                rotParamTypes[0] = int.class;
                rotParamTypes[1] = int.class;
                Object[] rotArgs = new Object[0x2d230654 ^ 0x2d230656];
                rotArgs[0] = mixed;
                rotArgs[1] = depth;
                Method rotMethod = rotClass.getDeclaredMethod(CryptoUtil.decryptPair("",
                        (short) (MersenneTwister.nextInt() ^ (0x1d1febd5 ^ 0x1d1fa1c3)), (short) (MersenneTwister.nextInt() ^ (0x339fa9c ^ 0x339c5ea))),
                        rotParamTypes);
                Object rotResult;
                try {
                    rotMethod.setAccessible(true);
                    rotResult = rotMethod.invoke(this, rotArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                x = (Integer) rotResult;
                // Uses the new x: diff is (roundKeys[i] ^ y) - x with int wraparound, and the next
                // method maps (diff, columns) to the new y; the order matters because diff depends
                // on the updated x.
                int diff = (roundKeys[i] ^ y) - x;
                int columns = settings.columns;
                short shiftClassKey = (short) (MersenneTwister.nextInt() ^ (0x64e7d288 ^ 0x64e7fae1));
                int[] shiftClassChars = new int["".length()];
                CharCursor shiftClassCursor = new CharCursor("");
                int shiftClassPos = 0;
                while (shiftClassCursor.hasNext()) {
                    int ch = shiftClassCursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    // Subtracts shiftClassKey plus the position from each code.
                    shiftClassChars[shiftClassPos] = decoder.transform(decoder.offset(ch) - (shiftClassKey + shiftClassPos));
                    shiftClassPos++;
                }
                Class<?> shiftClass = Class.forName(new String(shiftClassChars, 0, shiftClassPos));
                Class<?>[] shiftParamTypes = new Class<?>[0x41fb9db6 ^ 0x41fb9db4];
                shiftParamTypes[0] = int.class;
                shiftParamTypes[1] = int.class;
                Object[] shiftArgs = new Object[0x522b5d26 ^ 0xc76983d ^ 0x5e5dc519];
                shiftArgs[0] = diff;
                shiftArgs[1] = columns;
                short shiftNameKey = (short) (NoiseSource.readSeed() ^ (0x6e5e0481 ^ 0x91a1c257));
                int[] shiftNameChars = new int["".length()];
                CharCursor shiftNameCursor = new CharCursor("");
                int shiftNamePos = 0;
                while (shiftNameCursor.hasNext()) {
                    int ch = shiftNameCursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int code = decoder.offset(ch);
                    short[] table = ShortTable.table;
                    short tableValue = table[shiftNamePos % table.length];
                    // doubled plus position is XORed into the table value, and the carry loop then
                    // adds the code.
                    int doubled = shiftNameKey + shiftNameKey;
                    int value = tableValue ^ (doubled & shiftNamePos) + (doubled | shiftNamePos);
                    while (code != 0) {
                        int sum = value ^ code;
                        code = (value & code) << 1;
                        value = sum;
                    }
                    shiftNameChars[shiftNamePos] = decoder.transform(value);
                    shiftNamePos++;
                }
                Method shiftMethod = shiftClass.getDeclaredMethod(new String(shiftNameChars, 0, shiftNamePos), shiftParamTypes);
                Object shiftResult;
                try {
                    shiftMethod.setAccessible(true);
                    shiftResult = shiftMethod.invoke(this, shiftArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                y = (Integer) shiftResult;
            }

            // After the rounds, x is written to out at outOff through a static writer taking the
            // word, the buffer, the offset and half.
            Class<?> writeClass = Class.forName(SymbolDecoder.decode("", (short) (SeedRandom.getSeed() ^ (0x3a593fe3 ^ 0xc5a6c385)),
                    (short) (SeedRandom.getSeed() ^ (0xa7be1b7 ^ 0x2f25249b ^ 0xdaa17f73))));
            Class<?>[] writeParamTypes = new Class<?>[0x6f5f9861 ^ 0x6f5f9865];
            writeParamTypes[0] = int.class;
            writeParamTypes[1] = byte[].class;
            writeParamTypes[0x57221f15 ^ 0x57221f17] = int.class;
            writeParamTypes[0x430bf7c8 ^ 0x430bf7cb] = int.class;
            Object[] writeArgs = new Object[0x25143665 ^ 0x25143661];
            writeArgs[0] = x;
            writeArgs[1] = out;
            writeArgs[0x67eb1675 ^ 0x67eb1677] = outOff;
            writeArgs[0x34cc5554 ^ 0x34cc5557] = half;
            Method writeMethod = writeClass.getDeclaredMethod(SymbolDecoder.decodeAlt("", (short) (Entropy.getIdentityHash() ^ (0x5b023ff1 ^ 0x5b024eef)),
                    (short) (Entropy.getIdentityHash() ^ (0x631141f5 ^ 0x33ac1996 ^ 0x50bd3a94))), writeParamTypes);
            try {
                writeMethod.setAccessible(true);
                writeMethod.invoke(null, writeArgs);
                // Advances outOff by half with the carry loop so the second write lands right
                // after x.
                int carry = half;
                while (carry != 0) {
                    int sum = outOff ^ carry;
                    carry = (outOff & carry) << 1;
                    outOff = sum;
                }
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // y goes to out at the advanced offset through a second static writer.
            Class<?> copyClass = Class.forName(NameDecoder.decodeMixed("", (short) (MersenneTwister.nextInt() ^ (0x6262c95f ^ 0x6262f102)),
                    (short) (MersenneTwister.nextInt() ^ (0x29857d77 ^ 0x371255d8 ^ 0x1e971cc0))));
            Class<?>[] copyParamTypes = new Class<?>[0x209cfe3d ^ 0x209cfe39];
            copyParamTypes[0] = int.class;
            copyParamTypes[1] = byte[].class;
            copyParamTypes[0x737fe60c ^ 0x737fe60e] = int.class;
            copyParamTypes[0x3191fa6f ^ 0x3191fa6c] = int.class;
            Object[] copyArgs = new Object[0x73e9aa38 ^ 0x4c43aacb ^ 0x3faa00f7];
            copyArgs[0] = y;
            copyArgs[1] = out;
            copyArgs[0x774aa377 ^ 0x1b58c790 ^ 0x6c1264e5] = outOff;
            copyArgs[0x67bf8336 ^ 0x1339cfd9 ^ 0x74864cec] = half;
            short copyKeyA = (short) (SeedGenerator.getCachedSeed() ^ (0x1394b909 ^ 0xadcc18a ^ 0xe6b78da5));
            short copyKeyB = (short) (SeedGenerator.getCachedSeed() ^ (0x11243c6f ^ 0xeedbb73f));
            int[] copyChars = new int["".length()];
            CharCursor copyCursor = new CharCursor("");
            int copyPos = 0;
            while (copyCursor.hasNext()) {
                int ch = copyCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int code = decoder.offset(ch);
                // key is copyKeyA plus the position; the code and then copyKeyB are added to it.
                int key = (copyKeyA & copyPos) + (copyKeyA | copyPos);
                int sum = (key & code) + (key | code);
                copyChars[copyPos] = decoder.transform((sum & copyKeyB) + (sum | copyKeyB));
                copyPos = (copyPos & 1) + (copyPos | 1);
            }
            Method copyMethod = copyClass.getDeclaredMethod(new String(copyChars, 0, copyPos), copyParamTypes);
            try {
                copyMethod.setAccessible(true);
                copyMethod.invoke(null, copyArgs);
                // Returns half * 2 only after both writes succeed.
                return half * 2;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decrypts one block with the same layout as encryptBlock: x from inOff and y from inOff +
     * half, rounds over the round keys from first to last, then x to outOff and y to outOff +
     * half, returning half * 2. Throwables leave through rethrow unchanged.
     */
    @Override
    public int decryptBlock(byte[] in, int inOff, byte[] out, int outOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            int half = settings.half;
            // seedA is XORed with a second source value to form the key that decodes the reader
            // class name.
            int seedA = SeedRandom.getSeed() ^ 0xca4297ad;
            Class<?> cls = Class.forName(TextDecoder.decode("", (short) (RandomSource.seedInt() ^ seedA)));
            Class<?>[] paramTypes = new Class<?>[0x39a950f5 ^ 0x39a950f6];
            paramTypes[0] = byte[].class;
            paramTypes[1] = int.class;
            paramTypes[0x4d5200c2 ^ 0x63e8d9e9 ^ 0x2ebad929] = int.class;
            Object[] args = new Object[0x50b9c614 ^ 0x50b9c617];
            args[0] = in;
            args[1] = inOff;
            args[0x3c586cac ^ 0x25884776 ^ 0x19d02bd8] = half;
            int seedB0 = MersenneTwister.nextInt() ^ (0x33d8af82 ^ 0xe49151e8);
            int seedB1 = EntropySource.getSeedInt() ^ 0x523d4a6a;
            Method m = cls.getDeclaredMethod(NameDecoder.decode("", (short) (NoiseSource.readSeed() ^ seedB0), (short) (NoiseSource.readSeed() ^ seedB1)),
                    paramTypes);
            Object result;
            try {
                m.setAccessible(true);
                result = m.invoke(null, args);
            } catch (InvocationTargetException ie) {
                throw ie.getCause();
            }
            int x = (Integer) result;

            Class<?> clsB = Class.forName(NameDecoder.decodeShifted("", (short) (SeedGenerator.getCachedSeed() ^ (0xe6ffa0e ^ 0xf1902290)),
                    (short) (SeedGenerator.getCachedSeed() ^ (0x4e6fc0a8 ^ 0xb19039f8))));
            Class<?>[] yParamTypes = new Class<?>[0x12589bfc ^ 0x12589bff];
            yParamTypes[0] = byte[].class;
            yParamTypes[1] = int.class;
            yParamTypes[0x7c8b4d8a ^ 0x2d11a9ea ^ 0x519ae462] = int.class;
            Object[] yArgs = new Object[0x7bd4bb4c ^ 0x7bd4bb4f];
            yArgs[0] = in;
            // y's word starts half bytes after x's.
            yArgs[1] = inOff + half;
            yArgs[0x6352a042 ^ 0x6352a040] = half;
            Method yM = clsB.getDeclaredMethod(LabelDecoder.decode("",
                    (short) (EntropySource.getSeedInt() ^ (0x3858bfd6 ^ 0x7b555ca3 ^ 0xbcf25fa3)),
                    (short) (EntropySource.getSeedInt() ^ (0xa49bfb7 ^ 0xf5b6394f))), yParamTypes);
            Object yResult;
            try {
                yM.setAccessible(true);
                yResult = yM.invoke(null, yArgs);
            } catch (InvocationTargetException ie) {
                throw ie.getCause();
            }
            int y = (Integer) yResult;

            int[] ks = roundKeys;
            int len = ks.length;
            // ii climbs from 0 to len - 1 by the (a & 1) + (a | 1) step, the opposite order to
            // encryptBlock.
            for (int ii = 0; ii < len; ii = (ii & 1) + (ii | 1)) {
                int kv = ks[ii];
                int columns = settings.columns;
                // A two-int method on this maps (y, columns) to intermediate.
                Class<?> cls2 = Class.forName(TextDecoder.decodeAlt("",
                        (short) (NoiseSource.readSeed() ^ (0x5237c2a8 ^ 0x533dd7e ^ 0xa8fb8983))));
                Class<?>[] paramTypes2 = new Class<?>[0x428a6bdc ^ 0x428a6bde];
                paramTypes2[0] = int.class;
                paramTypes2[1] = int.class;
                Object[] args2 = new Object[0x42e643f2 ^ 0x4b63205 ^ 0x465071f5];
                args2[0] = y;
                args2[1] = columns;
                Method m2 = cls2.getDeclaredMethod(CryptoUtil.decryptStringOffset("",
                        (short) (Entropy.getIdentityHash() ^ (0x6475382b ^ 0x7d11b41c ^ 0x1964db5d))), paramTypes2);
                Object result2;
                try {
                    m2.setAccessible(true);
                    result2 = m2.invoke(this, args2);
                } catch (InvocationTargetException ie) {
                    throw ie.getCause();
                }
                int intermediate = (Integer) result2;

                // New y is (intermediate + x) ^ kv, the AND/OR pair being a sum; with intermediate
                // 5, x 3 and kv 1 that gives 8 ^ 1 = 9.
                y = ((intermediate & x) + (intermediate | x)) ^ kv;

                int ppValue = settings.depth;
                short d0 = (short) (SeedProvider.getSeed() ^ (0x26f2f6df ^ 0x26f2a3a8));
                int[] depthChars = new int["".length()];
                CharCursor depthCursor = new CharCursor("");
                int depthPos = 0;
                while (depthCursor.hasNext()) {
                    int ch = depthCursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(ch);
                    int code = decoder.offset(ch);
                    // doubled is 2 * d0, and the step loop adds the position before it is
                    // subtracted from the code.
                    int doubled = (d0 & d0) + (d0 | d0);
                    int step = depthPos;
                    while (step != 0) {
                        int sum = doubled ^ step;
                        step = (doubled & step) << 1;
                        doubled = sum;
                    }
                    depthChars[depthPos] = decoder.transform(code - doubled);
                    depthPos++;
                }
                Class<?> cls3 = Class.forName(new String(depthChars, 0, depthPos));
                Class<?>[] paramTypes3 = new Class<?>[0x75d44c83 ^ 0x75d44c81];
                paramTypes3[0] = int.class;
                paramTypes3[1] = int.class;
                Object[] args3 = new Object[0x50e157b7 ^ 0x50e157b5];
                args3[0] = x;
                args3[1] = ppValue;
                // A two-int method on this maps (x, depth), and XOR with the new y gives the new
                // x; x must be updated after y because it uses that y.
                Method m3 = cls3.getDeclaredMethod(LabelDecoder.decodeSingle("",
                        (short) (NoiseSource.readSeed() ^ (0x101297bc ^ 0xefed3cf6))), paramTypes3);
                Object yRes;
                try {
                    m3.setAccessible(true);
                    yRes = m3.invoke(this, args3);
                } catch (InvocationTargetException ie) {
                    throw ie.getCause();
                }
                x = ((Integer) yRes).intValue() ^ y;
            }

            short eh = (short) (RandomSource.seedInt() ^ (0x43d813e1 ^ 0x43d878ca));
            int[] copyChars = new int["".length()];
            CharCursor copyCursor = new CharCursor("");
            int copyPos = 0;
            while (copyCursor.hasNext()) {
                int ch = copyCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int code = decoder.offset(ch);
                short[] table = ShortTable.table;
                short tableValue = table[copyPos % table.length];
                // key is eh plus the position; the table value XOR key is subtracted from the
                // code.
                int key = eh;
                int step = copyPos;
                while (step != 0) {
                    int sum = key ^ step;
                    step = (key & step) << 1;
                    key = sum;
                }
                copyChars[copyPos] = decoder.transform(code - (tableValue ^ key));
                int increment = 1;
                while (increment != 0) {
                    int sum = copyPos ^ increment;
                    increment = (copyPos & increment) << 1;
                    copyPos = sum;
                }
            }
            // x is written to out at outOff by a static writer.
            Class<?> copyCls = Class.forName(new String(copyChars, 0, copyPos));
            Class<?>[] copyParams = new Class<?>[0x195f919d ^ 0x6c31703b ^ 0x756ee1a2];
            copyParams[0] = int.class;
            copyParams[1] = byte[].class;
            copyParams[0x5003ddc5 ^ 0x5003ddc7] = int.class;
            copyParams[0x45ff8ec9 ^ 0x6e941814 ^ 0x2b6b96de] = int.class;
            Object[] copyArgs = new Object[0x61c690a8 ^ 0x4fb7300c ^ 0x2e71a0a0];
            copyArgs[0] = x;
            copyArgs[1] = out;
            copyArgs[0x26d34be ^ 0x26d34bc] = outOff;
            copyArgs[0xc4f9307 ^ 0xc4f9304] = half;
            short ei = (short) (RandomSource.seedInt() ^ (0xbd94db1 ^ 0xbd925fa));
            int[] copyNameChars = new int["".length()];
            CharCursor copyNameCursor = new CharCursor("");
            int copyNamePos = 0;
            while (copyNameCursor.hasNext()) {
                int ch = copyNameCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int code = decoder.offset(ch);
                // key is 2 * ei plus the position, added to each code.
                int key = ei;
                int carry = ei;
                while (carry != 0) {
                    int sum = key ^ carry;
                    carry = (key & carry) << 1;
                    key = sum;
                }
                int step = copyNamePos;
                while (step != 0) {
                    int sum = key ^ step;
                    step = (key & step) << 1;
                    key = sum;
                }
                copyNameChars[copyNamePos] = decoder.transform(key + code);
                copyNamePos = (copyNamePos & 1) + (copyNamePos | 1);
            }
            Method copyM = copyCls.getDeclaredMethod(new String(copyNameChars, 0, copyNamePos), copyParams);
            try {
                copyM.setAccessible(true);
                copyM.invoke(null, copyArgs);
            } catch (InvocationTargetException ie) {
                throw ie.getCause();
            }

            // Offset for y is outOff + half; outOff itself is not changed here, unlike in
            // encryptBlock.
            int offset = (outOff & half) + (outOff | half);
            short shiftKey = (short) (Entropy.getIdentityHash() ^ (0x4404ea1d ^ 0x4404bd8f));
            int[] putChars = new int["".length()];
            CharCursor putCursor = new CharCursor("");
            int putPos = 0;
            while (putCursor.hasNext()) {
                int ch = putCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int code = decoder.offset(ch);
                // mask is shiftKey XOR position, added to each code.
                int mask = shiftKey ^ putPos;
                putChars[putPos] = decoder.transform((mask & code) + (mask | code));
                int increment = 1;
                while (increment != 0) {
                    int sum = putPos ^ increment;
                    increment = (putPos & increment) << 1;
                    putPos = sum;
                }
            }
            Class<?> putCls = Class.forName(new String(putChars, 0, putPos));
            Class<?>[] putParamTypes = new Class<?>[0x180aaab5 ^ 0x733f2212 ^ 0x6b3588a3];
            putParamTypes[0] = int.class;
            putParamTypes[1] = byte[].class;
            putParamTypes[0x431ef6b9 ^ 0x431ef6bb] = int.class;
            putParamTypes[0x7ca0c1ec ^ 0x728b18b8 ^ 0xe2bd957] = int.class;
            Object[] putArgs = new Object[0x19253ddb ^ 0x19253ddf];
            putArgs[0] = y;
            putArgs[1] = out;
            putArgs[0x5b2403d2 ^ 0x5b2403d0] = offset;
            putArgs[0x6975b645 ^ 0x6975b646] = half;
            Method put = putCls.getDeclaredMethod(CryptoUtil.decryptPair("",
                    (short) (NoiseSource.readSeed() ^ (0x3e47533 ^ 0x404e8d42 ^ 0xbc555b1f)),
                    (short) (NoiseSource.readSeed() ^ (0x16ddc0d2 ^ 0xe9223a9c))), putParamTypes);
            try {
                put.setAccessible(true);
                // Writes y after x; the method returns half * 2 once both writes finish.
                put.invoke(null, putArgs);
            } catch (InvocationTargetException ie) {
                throw ie.getCause();
            }
            return half * 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Replaces each round key in place with itself XORed with an int from an unseeded Random, so
     * afterwards the keys no longer match those derived from rawKey and the random values are not
     * kept; an empty key array is left as it is.
     */
    @Override
    public void reset() {
        Random rnd = new Random();
        for (int i = 0; i < roundKeys.length; i++) {
            roundKeys[i] ^= rnd.nextInt();
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to type parameter T is erased, so the original throwable is thrown as is;
        // callers write throw rethrow(...) so the compiler sees a RuntimeException, which is never
        // actually returned.
        throw (T) thrown;
    }
}
