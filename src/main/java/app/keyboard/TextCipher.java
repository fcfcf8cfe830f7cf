/*
 * Five static methods, each returning the given string unchanged; the short argument plays no
 * part, so any key value yields the same result.
 */
package app.keyboard;

public final class TextCipher {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeVariant(String a0, short a1) {
        return a0;
    }
    public static String decodeBasic(String a0, short a1) {
        return a0;
    }
    public static String decodeAdditive(String a0, short a1) {
        return a0;
    }
    public static String decodeXored(String a0, short a1) {
        return a0;
    }
}
