/*
 * Both methods return the string argument unchanged and read neither short argument.
 */
package app.keyboard;

public final class DecodeUtil {
    public static String decodeShift(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeKeyed(String a0, short a1, short a2) {
        return a0;
    }
}
