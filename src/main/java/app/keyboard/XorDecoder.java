/*
 * All three methods return their string argument as passed, whatever the short value.
 */
package app.keyboard;

public final class XorDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeIndexed(String a0, short a1) {
        return a0;
    }
    public static String decodeTabled(String a0, short a1) {
        return a0;
    }
}
