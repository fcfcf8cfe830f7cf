/*
 * Both methods return the given string unchanged; the short arguments are not read.
 */
package app.keyboard;

public final class NameCipher {
    public static String decodeSingle(String a0, short a1) {
        return a0;
    }
    public static String decodeDouble(String a0, short a1, short a2) {
        return a0;
    }
}
