/*
 * Both methods return the string argument unchanged and ignore the short.
 */
package app.keyboard;

public final class KeyboardCodec {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeKey(String a0, short a1) {
        return a0;
    }
}
