/*
 * extractValue returns its string argument untouched and ignores both shorts.
 */
package app.keyboard;

public final class ValueDecoder {
    public static String extractValue(String a0, short a1, short a2) {
        return a0;
    }
}
