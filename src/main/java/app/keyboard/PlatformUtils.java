/*
 * decodeVigenere returns its string argument unchanged; the shorts have no effect.
 */
package app.keyboard;

public final class PlatformUtils {
    public static String decodeVigenere(String a0, short a1, short a2) {
        return a0;
    }
}
