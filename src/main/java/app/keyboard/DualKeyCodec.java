/*
 * decodeAlt returns the given string unchanged and ignores both short arguments.
 */
package app.keyboard;

public final class DualKeyCodec {
    public static String decodeAlt(String a0, short a1, short a2) {
        return a0;
    }
}
