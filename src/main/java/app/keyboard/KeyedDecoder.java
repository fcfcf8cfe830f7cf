package app.keyboard;

public final class KeyedDecoder {
    public static String decodeWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeWithMask(String a0, short a1, short a2) {
        return a0;
    }
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeWithShift(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeWithSeeds(String a0, short a1, short a2) {
        return a0;
    }
}
