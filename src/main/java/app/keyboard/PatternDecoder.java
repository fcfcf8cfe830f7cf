/*
 * All three methods return the given string unchanged; the shorts have no effect.
 */
package app.keyboard;

public final class PatternDecoder {
    public static String decodeWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeSingle(String a0, short a1) {
        return a0;
    }
    public static String decodePattern(String a0, short a1) {
        return a0;
    }
}
