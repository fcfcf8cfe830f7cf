/*
 * Builds its fields when the class loads: shared short arrays, two byte-keyed maps of long values
 * and an empty byte key. The static initializer then decodes a class name and a field name from
 * seed-derived keys and uses reflection to set that static field to 0L, ignoring any failure.
 * Field initializers run before the static block because they appear earlier in the class.
 */
package app.keyboard;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class KeyTable {

    public static short[] KEYS = {1, 2, 3, 5, 7, 11, 13, 17};
    /**
     * All four array fields refer to the same array, so a write through one is visible through the
     * others.
     */
    public static short[] VALUES = KEYS;
    public static short[] keys = KEYS;
    public static short[] values = KEYS;

    public static long sentinel;

    /**
     * Each builder puts twice, with keys made from empty byte arrays. Whether the second put
     * replaces the first depends on how ByteKey orders itself in the TreeMap.
     */
    public static Map<ByteKey, Long> keyFlagsMap = buildPrimaryTable();
    public static Map<ByteKey, Long> modifierFlagsMap = buildSecondaryTable();

    public static byte[] keyBytes = emptyKey();

    // Decodes a class name and a field name, then sets that static field to zero.
    static {

        // decode the class name
        int mask01 = NoiseSource.readSeed() ^ 0x14b36284 ^ 0x25e69699;
        int mask02 = RandomSource.seedInt() ^ 0xa3440f89;
        short key01 = (short) (Entropy.getIdentityHash() ^ mask01);
        short key02 = (short) (Entropy.getIdentityHash() ^ mask02);
        String encryptedClassName = "";
        int size = encryptedClassName.length();
        int[] dataOfDecrypted = new int[size];
        int index = 0;
        CharCursor cursor = new CharCursor(encryptedClassName);
        while (cursor.hasNext()) {
            int letter = cursor.nextChar();
            ByteDecoder provider = ByteDecoder.forCode(letter);
            int config = provider.offset(letter);
            // The per-character key is key01 + index + key02, and it is subtracted from the
            // offset.
            int key = key01 + index;
            key += key02;
            dataOfDecrypted[index] = provider.transform(config - key);
            index++;
        }
        String className = new String(dataOfDecrypted, 0, index);

        int mask03 = EntropySource.getSeedInt();
        int mask04 = 0x5a83e95e;

        int mask05 = 0x677ecd7f;
        int mask06 = 0xc202c4f8;
        int mask07 = mask04 ^ mask05 ^ mask06;
        // The three constants are XORed together and then with a seed to produce the field-name
        // key.
        short key03 = (short) (mask07 ^ mask03);
        String encryptedFieldName = "";
        String fieldName = StringDecoder.decryptShifted(encryptedFieldName, key03);

        Long value = 0L;
        // The catch below swallows any failure, including a class or field that cannot be found,
        // so class loading is never aborted here.
        try {
            Class<?> clazz = Class.forName(className);

            Field field;
            boolean isPublic = false;
            // isPublic is always false, so getDeclaredField is used. It finds fields declared on
            // that class at any access level, but not inherited fields.
            if (isPublic) {
                field = clazz.getField(fieldName);
            } else {
                field = clazz.getDeclaredField(fieldName);
            }

            // setAccessible lets a non-public field be written. set(null, ...) only works on a
            // static field whose type accepts a Long.
            field.setAccessible(true);
            field.set(null, value);
        }catch (Throwable e) {

        }

    }

    public static TreeMap buildSecondaryTable() {
        TreeMap map = new TreeMap();
        map.put(new ByteKey(new byte[]{}), 2931509326L);
        map.put(new ByteKey(new byte[]{}), 2961012137L);

        return map;
    }

    public static TreeMap buildPrimaryTable() {
        TreeMap map = new TreeMap();
        map.put(new ByteKey(new byte[]{}), 7450526477875254875L);
        map.put(new ByteKey(new byte[]{}), 4781707393784088970L);

        return map;
    }

    public static byte[] emptyKey() {
        return new byte[]{};
    }

}
