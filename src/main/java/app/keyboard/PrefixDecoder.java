/*
 * decode returns its string argument unchanged; the short is not used.
 */
package app.keyboard;

public final class PrefixDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
}
