/*
 * Each of the five methods returns its string argument unchanged and never reads the short
 * arguments.
 */
package app.keyboard;

public final class ShiftDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeIndexed(String a0, short a1) {
        return a0;
    }
    public static String decodeTwoKey(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeForward(String a0, short a1) {
        return a0;
    }
    public static String decodeReverse(String a0, short a1) {
        return a0;
    }
}
