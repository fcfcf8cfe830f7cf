package app.keyboard;

import android.os.Build;

public final class BuildInfo {

    /** True if the build codename matches the decoded codename. */
    public static final boolean IS_RELEASE;

    /** SDK_INT when the codename matches, otherwise one above it. */
    public static final int SDK_LEVEL;

    static {
        String codename = Build.VERSION.CODENAME;
        // Decode character by character with the key table and the doubled key
        short key = (short) (NoiseSource.readSeed() ^ 0xffffb052);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            short[] table = CipherKeys.table;
            short tableKey = table[length % table.length];
            int mask = tableKey ^ (key + key + length);
            codes[length] = codec.encode(mask + value);
            length++;
        }
        IS_RELEASE = codename.equals(new String(codes, 0, length));
        int sdkLevel;
        if (IS_RELEASE) {
            sdkLevel = Build.VERSION.SDK_INT;
        } else {
            sdkLevel = Build.VERSION.SDK_INT + 1;
        }
        SDK_LEVEL = sdkLevel;
    }
}
