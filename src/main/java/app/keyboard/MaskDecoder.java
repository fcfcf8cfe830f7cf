/*
 * All four methods return the string they are given, unchanged; none of the short arguments is
 * read.
 */
package app.keyboard;

public final class MaskDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeIndexed(String a0, short a1) {
        return a0;
    }
    public static String decodeTabled(String a0, short a1) {
        return a0;
    }
    public static String decodeWithPair(String a0, short a1, short a2) {
        return a0;
    }
}
