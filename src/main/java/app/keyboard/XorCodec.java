/*
 * decodeStringXor returns the given string unchanged; the short is never read.
 */
package app.keyboard;

public final class XorCodec {
    public static String decodeStringXor(String a0, short a1) {
        return a0;
    }
}
