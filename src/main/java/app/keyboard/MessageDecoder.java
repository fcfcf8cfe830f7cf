/*
 * decode returns its string argument unchanged; the short is not read.
 */
package app.keyboard;

public final class MessageDecoder {
    public static String decode(String a0, short a1) {
        return a0;
    }
}
