/*
 * Twelve static string helpers, each taking a string and two shorts and returning the string as
 * given without reading either short, plus prepare, which always returns zero.
 */
package app.keyboard;

public final class ZipUtils {
    public static String decodeAlt(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeSimple(String a0, short a1, short a2) {
        return a0;
    }
    /**
     * prepare takes no input and touches no state, so calling it any number of times, in any order
     * with the other methods, changes nothing.
     */
    public static int prepare() {
        return (int) 0;
    }
    public static String decodeIndexed(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeOffset(String a0, short a1, short a2) {
        return a0;
    }
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeText(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeString(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodePair(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1, short a2) {
        return a0;
    }
    public static String extractDataFromKey(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeRotated(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeMasked(String a0, short a1, short a2) {
        return a0;
    }
}
