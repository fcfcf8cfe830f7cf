/*
 * Both methods return the string argument unchanged and ignore the shorts.
 */
package app.keyboard;

public final class SymbolDecoder {
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeAlt(String a0, short a1, short a2) {
        return a0;
    }
}
