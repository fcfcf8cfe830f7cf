/*
 * decodeWithOffset returns its string unchanged, whatever the two shorts.
 */
package app.keyboard;

public final class OffsetStringDecoder {
    public static String decodeWithOffset(String a0, short a1, short a2) {
        return a0;
    }
}
