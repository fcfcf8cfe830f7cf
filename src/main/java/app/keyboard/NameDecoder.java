/*
 * All five methods return their string argument unchanged, whatever shorts are passed; no state is
 * read or kept, so each result depends on the string alone.
 */
package app.keyboard;

public final class NameDecoder {
    public static String decodeVariant(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeMixed(String a0, short a1, short a2) {
        return a0;
    }
}
