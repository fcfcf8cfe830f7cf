/*
 * Every static method here, both decode overloads included, returns its first argument unchanged.
 * The short arguments play no part in any result, so callers get back exactly the string they
 * pass, null included.
 */
package app.keyboard;

public final class OffsetDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeIndexed(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeTabled(String a0, short a1, short a2) {
        return a0;
    }
    public static String recoverOffset(String a0, short a1, short a2) {
        return a0;
    }
    public static String resolveMulti(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodePair(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeSingle(String a0, short a1) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1) {
        return a0;
    }
}
