/*
 * All three methods return the given string as it is, and the two short arguments have no effect
 * on the result.
 */
package app.keyboard;

public final class HashUtils2 {
    public static String decodeRange(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeRolling(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeMixed(String a0, short a1, short a2) {
        return a0;
    }
}
