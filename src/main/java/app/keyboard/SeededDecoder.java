/*
 * decodeVariant, decodeSeeded and decode each return their string argument as given and ignore the
 * short argument.
 */
package app.keyboard;

public final class SeededDecoder {
    public static String decodeVariant(String a0, short a1) {
        return a0;
    }
    public static String decodeSeeded(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
}
