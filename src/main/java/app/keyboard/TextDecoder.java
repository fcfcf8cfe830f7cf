/*
 * Seventeen static string methods in one-short and two-short forms; every one returns its first
 * argument as given and reads none of its short arguments.
 */
package app.keyboard;

public final class TextDecoder {
    public static String decodeWithOffset(String a0, short a1, short a2) {
        return a0;
    }
    /**
     * decode is overloaded by argument count: this two-short form and the one-short form further
     * down both return a0, so either overload gives the same string.
     */
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeAlt(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodePaired(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeMixed(String a0, short a1, short a2) {
        return a0;
    }
    /**
     * Same result as the three-argument decode; a null a0 comes back as null, with no exception.
     */
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeTwoKey(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeVariant(String a0, short a1) {
        return a0;
    }
    public static String decodeWithShift(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1) {
        return a0;
    }
    public static String decodePair(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeXor(String a0, short a1) {
        return a0;
    }
    public static String decodeWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeShift(String a0, short a1) {
        return a0;
    }
    /**
     * decodeXor and decodeAlt each have a one-key and a two-key form; Java picks the form by
     * argument count, and every form returns a0.
     */
    public static String decodeXor(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeAlt(String a0, short a1) {
        return a0;
    }
    public static String decodeKeyed(String a0, short a1, short a2) {
        return a0;
    }
}
