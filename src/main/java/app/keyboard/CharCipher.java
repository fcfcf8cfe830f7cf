/*
 * Both methods return the given string unchanged and ignore the short arguments.
 */
package app.keyboard;

public final class CharCipher {
    public static String decodePair(String a0, short a1, short a2) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
}
