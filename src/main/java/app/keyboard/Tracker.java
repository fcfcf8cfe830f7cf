/*
 * Collects event records in a static ItemList and renders them as one JSON string. sendEvent
 * creates the list on first use and appends a JsonRecord holding the event name (when it is
 * non-empty) and the details, each under a decoded key. getLogText builds a new record with a
 * decoded status value and attaches the list when there is one. reset drops the list, so the next
 * sendEvent starts a new one. None of this static state is locked.
 */
package app.keyboard;

import android.text.TextUtils;

public class Tracker {
    /**
     * Null until the first sendEvent, and again after reset.
     */
    public static ItemList logger;

    public static void sendEvent(String eventName, String details) {
        if (logger == null) {
            logger = new ItemList();
        }
        JsonRecord jsonObject = new JsonRecord();
        // A null or empty eventName omits that property, but details is always added.
        if (!TextUtils.isEmpty(eventName)) {
            jsonObject.addProperty(ZipUtils.decodeAlt("", (short) (EntropySource.getSeedInt() ^ 0xffffde88), (short) (EntropySource.getSeedInt() ^ 0xfffffb5e)), eventName);
        }
        // decodes an obfuscated key name
        short base = (short) (SeedHolder.getSeed() ^ 0x4ce1);
        short step = (short) (SeedHolder.getSeed() ^ 0x53);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
            int value = decoder.offset(codePoint);
            // The key characters are produced one code point at a time from base, step and the
            // position n, as in the other decoding loops.
            codes[n] = decoder.transform(base + n + value + step);
            n++;
        }
        jsonObject.addProperty(new String(codes, 0, n), details);
        logger.addItem(jsonObject);
    }

    public static String getLogText() {
        JsonRecord jsonObject = new JsonRecord();
        // A local copy, so the null check and the later add refer to the same list even if reset
        // runs in between.
        ItemList copyLogger = logger;
        // decodes an obfuscated key name
        short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffffbe62);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
            codes[n] = decoder.transform(decoder.offset(codePoint) - (key ^ n));
            n++;
        }
        String decode = new String(codes, 0, n);
        // The two branches store different decoded text under the same key, and only this branch
        // attaches the list.
        if (copyLogger != null) {
            short base = (short) (SeedRandom.getSeed() ^ 0xffffa069);
            short step = (short) (SeedRandom.getSeed() ^ 0xffffaac6);
            int[] valueCodes = new int["".length()];
            CodePointReader valueReader = new CodePointReader("");
            int m = 0;
            while (valueReader.hasNext()) {
                int codePoint = valueReader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
                int value = decoder.offset(codePoint);
                short[] keys = KeyTable.keys;
                short mask = keys[m % keys.length];
                valueCodes[m] = decoder.transform((mask ^ (base + base + m * step)) + value);
                m++;
            }
            jsonObject.addProperty(decode, new String(valueCodes, 0, m));
            // Attaches the whole accumulated list under a second decoded key.
            jsonObject.add(ZipUtils.decodeSimple("", (short) (Entropy.getIdentityHash() ^ 0x44a8), (short) (Entropy.getIdentityHash() ^ 0x5fee)), copyLogger);
        } else {
            short base = (short) (NoiseSource.readSeed() ^ 0xffff99a7);
            short step = (short) (NoiseSource.readSeed() ^ 0xffffe419);
            int[] valueCodes = new int["".length()];
            CodePointReader valueReader = new CodePointReader("");
            int m = 0;
            while (valueReader.hasNext()) {
                int codePoint = valueReader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
                valueCodes[m] = decoder.transform(decoder.offset(codePoint) - (base + m) - step);
                m++;
            }
            jsonObject.addProperty(decode, new String(valueCodes, 0, m));
        }
        // The list is not cleared, so a later call returns the same events plus any added since.
        return jsonObject.toString();
    }

    /**
     * The next sendEvent creates a new list, and getLogText takes the no-list branch until then.
     */
    public static void reset() {
        logger = null;
    }
}
