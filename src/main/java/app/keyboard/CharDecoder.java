/*
 * Both methods return the given string unchanged and ignore the short argument.
 */
package app.keyboard;

public final class CharDecoder {
    public static String decodeMasked(String a0, short a1) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1) {
        return a0;
    }
}
