/*
 * All three methods return the string argument unchanged and never read the short argument.
 */
package app.keyboard;

public final class SingleKeyDecoder {
    public static String decodeShifted(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeOffset(String a0, short a1) {
        return a0;
    }
}
