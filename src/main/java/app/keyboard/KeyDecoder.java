/*
 * Each decode method returns its string argument unchanged and ignores both short arguments.
 */
package app.keyboard;

public final class KeyDecoder {
    public static String decodeSum(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeXor(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeOffset(String a0, short a1, short a2) {
        return a0;
    }
}
