/*
 * Nine static methods, each taking a string and a short and returning that string unchanged. None
 * of them reads the short or throws, so a null string comes back as null.
 */
package app.keyboard;

public final class ZipIntegrityChecker {
    public static String decodeShifted(String a0, short a1) {
        return a0;
    }
    public static String decodeString(String a0, short a1) {
        return a0;
    }
    public static String decodeRotated(String a0, short a1) {
        return a0;
    }
    public static String decodeText(String a0, short a1) {
        return a0;
    }
    public static String decodePlain(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeMasked(String a0, short a1) {
        return a0;
    }
    public static String decodeOffset(String a0, short a1) {
        return a0;
    }
    public static String reports(String a0, short a1) {
        return a0;
    }
}
