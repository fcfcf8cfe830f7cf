/*
 * Each of the twelve methods takes a string and two shorts and returns the string unchanged. The
 * shorts are never read, so the choice of method or key values has no effect on the result, and
 * null passes through as null.
 */
package app.keyboard;

public final class StringUtils {
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeOffset(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeWithOffset(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeXor(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodePair(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeXor0(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeText(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeAlt(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeKeyed(String a0, short a1, short a2) {
        return a0;
    }
    public static String xorDecode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1, short a2) {
        return a0;
    }
}
