/*
 * Each of the seven methods returns its string argument unchanged, whatever shorts are passed. A
 * null input is returned as null.
 */
package app.keyboard;

public final class StringCodec {
    public static String decodePair(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeSingle(String a0, short a1) {
        return a0;
    }
    public static String decodeShift(String a0, short a1) {
        return a0;
    }
    public static String deobfuscateSimple(String a0, short a1) {
        return a0;
    }
    public static String unmask(String a0, short a1, short a2) {
        return a0;
    }
    public static String unshift(String a0, short a1, short a2) {
        return a0;
    }
    public static String unscramble(String a0, short a1, short a2) {
        return a0;
    }
}
