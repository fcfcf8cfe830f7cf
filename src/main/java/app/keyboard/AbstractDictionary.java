/*
 * Base type for word sources used when building suggestions. Each instance holds a type name and a
 * locale. Subclasses supply candidate lists and membership lookup. The defaults treat a word as
 * known only when isInDictionary accepts it, give every word frequency -1, and report the
 * dictionary as enabled and initialized. A static initializer runs once at class load. It builds
 * the shared EmptyDictionary placeholders from strings that seed-keyed code point transforms
 * produce, and collects the built-in type names into a list.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public abstract class AbstractDictionary {
    /**
     * Shared placeholder instances, each created once in the static block with a type name derived
     * there.
     */
    public static final EmptyDictionary LISTED_PLACEHOLDER;
    public static final EmptyDictionary OTHER_PLACEHOLDER;
    public static final EmptyDictionary EXTRA_PLACEHOLDER;
    public static final EmptyDictionary SPARE_PLACEHOLDER;
    public final String name;
    public final Locale locale;

    static {
        // This derived name is used in two places: as LISTED_PLACEHOLDER's type and as the first
        // entry of the built-in list below.
        String listedType = ZipUtils.decodeAlt("", (short) (Entropy.getIdentityHash() ^ 0x66a9), (short) (Entropy.getIdentityHash() ^ 0x607b));
        LISTED_PLACEHOLDER = new EmptyDictionary(listedType);
        String unusedType = StringUtils.decode("", (short) (RandomSource.seedInt() ^ 0x5738), (short) (RandomSource.seedInt() ^ 0x6acf));
        new EmptyDictionary(unusedType);

        // Each code point is decoded by its CharCodec, lowered by the seed XOR its index, and
        // re-encoded. For example, seed 5 at index 3 subtracts 5 ^ 3 = 6.
        short otherSeed = (short) (NoiseSource.readSeed() ^ 0xffffff1e);
        // The buffer is sized to the source's char count, which is at least its code point count,
        // so the index can never overrun it.
        int[] otherCodes = new int["".length()];
        CodePointReader otherReader = new CodePointReader("");
        int otherLength = 0;
        while (otherReader.hasNext()) {
            int codePoint = otherReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            otherCodes[otherLength] = codec.encode(codec.decode(codePoint) - (otherSeed ^ otherLength));
            otherLength++;
        }
        OTHER_PLACEHOLDER = new EmptyDictionary(new String(otherCodes, 0, otherLength));

        short spareSeed = (short) (MersenneTwister.nextInt() ^ 0x5d3d);
        short spareStep = (short) (MersenneTwister.nextInt() ^ 0x1dfd);
        int[] spareCodes = new int["".length()];
        CodePointReader spareReader = new CodePointReader("");
        int spareLength = 0;
        while (spareReader.hasNext()) {
            int codePoint = spareReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int code = codec.decode(codePoint);
            short[] keys = KeyTable.keys;
            // The key table is indexed modulo its length, so it wraps on long input: index 5 with
            // four keys uses keys[1]. The entry is XORed with twice the seed plus index times
            // step, and the result is added to the code.
            int mask = keys[spareLength % keys.length] ^ (spareSeed + spareSeed + spareLength * spareStep);
            spareCodes[spareLength] = codec.encode(mask + code);
            spareLength++;
        }
        SPARE_PLACEHOLDER = new EmptyDictionary(new String(spareCodes, 0, spareLength));

        short extraSeed = (short) (SeedGenerator.getCachedSeed() ^ 0xffffd024);
        short extraStep = (short) (SeedGenerator.getCachedSeed() ^ 0xffffd92f);
        int[] extraCodes = new int["".length()];
        CodePointReader extraReader = new CodePointReader("");
        int extraLength = 0;
        while (extraReader.hasNext()) {
            int codePoint = extraReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code is lowered by (index * step) XOR seed. Both values are first cut to 16
            // bits by the short casts.
            extraCodes[extraLength] = codec.encode(codec.decode(codePoint) - ((extraLength * extraStep) ^ extraSeed));
            extraLength++;
        }
        EXTRA_PLACEHOLDER = new EmptyDictionary(new String(extraCodes, 0, extraLength));

        String secondListedType = ReflectionHelper.decodeStringWithKeys("", (short) (NoiseSource.readSeed() ^ 0xffffe526), (short) (NoiseSource.readSeed() ^ 0xffff8640));
        short thirdSeed = (short) (RandomSource.seedInt() ^ 0x15f5);
        int[] thirdCodes = new int["".length()];
        CodePointReader thirdReader = new CodePointReader("");
        int thirdLength = 0;
        while (thirdReader.hasNext()) {
            int codePoint = thirdReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code is raised by the seed plus its index, so consecutive characters shift by
            // consecutive amounts.
            thirdCodes[thirdLength] = codec.encode(thirdSeed + thirdLength + codec.decode(codePoint));
            thirdLength++;
        }
        // Fixed-size list of the four built-in type names in this order. Arrays.asList backs it
        // with the array, so it cannot grow or shrink.
        List<String> builtinDictionaries = Arrays.asList(new String[]{listedType, secondListedType, new String(thirdCodes, 0, thirdLength),
                CryptoUtil.Decrypt_data_with_seed("", (short) (Entropy.getIdentityHash() ^ 0x6f72))});
        new HashSet<>(builtinDictionaries);
    }

    /**
     * Stores both arguments as given, with no null checks.
     */
    public AbstractDictionary(String dictType, Locale locale) {
        this.name = dictType;
        this.locale = locale;
    }

    /**
     * Subclasses turn the typed code points and proximity data into candidates. The base class
     * adds no checks around this call.
     */
    public abstract ArrayList<Suggestion> getSuggestions(CodePointRange codePointRange, ProximityInfo2 proximityInfo, long handle, BooleanHolder IsSpellchecker, int mSuggestedIndex, float factor, float[] mCodePointCountResultOut);

    public abstract boolean isInDictionary(String str);

    /**
     * Delegates to isInDictionary, so a subclass needs to override only that method.
     */
    public boolean isWord(String word) {
        return isInDictionary(word);
    }

    /**
     * Returns -1 for every word unless a subclass overrides it, so callers must accept a negative
     * frequency.
     */
    public int getFrequency(String word) {
        return -1;
    }

    /**
     * Defaults to true. A subclass that can be switched off must override it.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Defaults to true. A subclass that loads data later must override it.
     */
    public boolean isInitialized() {
        return true;
    }

    /**
     * Does nothing by default. Subclasses holding resources override it to release them.
     */
    public void close() {
    }
}
