/*
 * Converts between raw bytes and hex text. bytesToHex indexes a digit table that the static
 * initializer decodes once. hexToBytes pairs up characters and resolves each one through a static
 * char method found by reflection, while hexValue maps single characters to digit values directly.
 * decodeWithReflection also finds a static byte[] method by name at runtime and turns its result
 * into a String.
 */
package app.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Hex {

    /**
     * This table is filled once in the static block, and bytesToHex reads indexes 0 to 15, so it
     * needs at least 16 entries.
     */
    public static final byte[] hexDigits;

    public static String decodeWithReflection(byte[] bytes) throws Throwable {
        short seed = (short) (SeedProvider.getSeed() ^ 0x553d);
        int[] codes = new int["".length()];
        CharReader reader = new CharReader("");
        int i = 0;
        while(reader.hasNext()) {
            int c = reader.next();
            CharCodec codec = CharCodec.of(c);
            int code = codec.toCode(c);
            short[] keys = KeyTable.KEYS;
            int key = keys[i % keys.length] ^ (seed + seed + i);
            codes[i] = codec.fromCode(key + code);
            i++;
        }
        final Class<?> cls = Class.forName(new String(codes, 0, i));
        int mask = SeedGenerator.getCachedSeed() ^ 0xacf0db69;
        final Method  method = cls.getDeclaredMethod(DecodeUtil.decodeKeyed("", (short) (SeedProvider.getSeed() ^ 0x124b), (short) (SeedProvider.getSeed() ^ mask)), byte[].class);
        Object result;
        try {
            method.setAccessible(true);
            // The method is static, so the receiver is null. An InvocationTargetException is
            // unwrapped so that callers see the method's own exception.
            result = method.invoke(null, bytes);
        } catch(InvocationTargetException exc) {
            throw exc.getCause();
        }
        // new String(byte[]) decodes the result with the platform default charset.
        return new String((byte[]) result);
    }

    public static int hexValue(char c) {
        int i = c;
        // The first range check, whose bounds are derived from seeds, yields i minus '0'. Letters
        // in either case give 10 to 15, so 'c' returns 2 + 10 = 12.
        if((SeedGenerator.getCachedSeed() ^ 0xacf0f216) <= i && i <= (SeedStore.getSeed() ^ 0x28b6262f)) {
            return i - '0';
        } else if('A' <= c && c <= 'F') {
            return (c - 'A') + 10;
        } else if('a' <= c && c <= 'f') {
            return (c - 'a') + 10;
        } else {
            return SeedRandom.getSeed() ^ 0x35bd5a1e;
        }
    }

    public static byte[] hexToBytes(String string) throws Throwable {
        int      length = string.length();
        // The input must have an even length, because each pass reads charAt(i + 1) and an odd
        // length throws StringIndexOutOfBoundsException on the last character.
        byte[] s        = new byte[length / 2];
        int i = 0;
        while(i < length) {
            char first = string.charAt(i);
            short classSeed = (short) (Entropy.getIdentityHash() ^ 0x0c38);
            short classStep = (short) (Entropy.getIdentityHash() ^ 0x535e);
            int[] codes = new int["".length()];
            CharReader reader = new CharReader("");
            int n = 0;
            while(reader.hasNext()) {
                int c = reader.next();
                CharCodec codec = CharCodec.of(c);
                int code = codec.toCode(c);
                codes[n] = codec.fromCode((n * classStep ^ classSeed) + code);
                n++;
            }
            // The class and method are looked up again for every pair of characters.
            final Class<?> Character = Class.forName(new String(codes, 0, n));
            final Method method1 = Character.getDeclaredMethod(StringUtils.decodeAlt("", (short) (SeedProvider.getSeed() ^ 0x6e8a), (short) (SeedProvider.getSeed() ^ 0x1e0d)), char.class);
            int      high;
            try {
                method1.setAccessible(true);
                high = (int) (method1.invoke(null, first));
            } catch(InvocationTargetException exc) {
                throw exc.getCause();
            }

            char second = string.charAt(i + 1);
            final Class<?> Character1 = Class.forName(DecodeUtil.decodeShift("", (short) (Entropy.getIdentityHash() ^ 0x0bb6), (short) (Entropy.getIdentityHash() ^ 0x41af)));
            short nameSeed = (short) (SeedRandom.getSeed() ^ 0xffff9828);
            int[] nameCodes = new int["".length()];
            CharReader nameReader = new CharReader("");
            int m = 0;
            while(nameReader.hasNext()) {
                int c = nameReader.next();
                CharCodec codec = CharCodec.of(c);
                nameCodes[m] = codec.fromCode(codec.toCode(c) - (nameSeed ^ m));
                m++;
            }
            final Method method  = Character1.getDeclaredMethod(new String(nameCodes, 0, m), char.class);
            int      low;
            try {
                method.setAccessible(true);
                low = (int) (method.invoke(null, second));
            } catch(InvocationTargetException exc) {
                throw exc.getCause();
            }

            // The value is the high digit times 16 plus the low digit, then cast, so 10 and 15
            // give 175, which is stored as byte -81.
            s[i / 2] = (byte) ((high * 16) + low);
            i += 2;
        }
        return s;
    }

    public static byte[] bytesToHex(byte[] bytes) {
        // The output holds two digit bytes for each input byte.
        byte[] hex      = new byte[bytes.length * 2];
        for(int i = 0; i < bytes.length; i++) {
            // Masking with 0xff removes sign extension, so byte -1 becomes 255 and gives table
            // indexes 15 and 15.
            int v = bytes[i] & 0xff;

            hex[i * 2]     = hexDigits[v >>> 4];
            hex[i * 2 + 1] = hexDigits[v & 0xf];
        }
        return hex;
    }

    static {
        Charset charset = StandardCharsets.UTF_8;
        short seed = (short) (NoiseSource.readSeed() ^ 0xffffff16);
        int[] codes = new int["".length()];
        CharReader reader = new CharReader("");
        int i = 0;
        while(reader.hasNext()) {
            int c = reader.next();
            CharCodec codec = CharCodec.of(c);
            codes[i] = codec.fromCode(codec.toCode(c) - (seed + i));
            i++;
        }
        // The digits are stored as UTF-8 bytes, so bytesToHex emits bytes rather than chars.
        hexDigits = new String(codes, 0, i).getBytes(charset);
    }
}
