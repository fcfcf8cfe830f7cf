/*
 * Each of the eight static methods returns its string argument unchanged. The two short arguments
 * never change the outcome, so null in gives null out.
 */
package app.keyboard;

public final class PairDecoder {
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeIndexed(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeTabled(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeSum(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeXor(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeMixed(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeText(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeLabel(String a0, short a1, short a2) {
        return a0;
    }
}
