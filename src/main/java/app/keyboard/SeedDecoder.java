/*
 * Both methods return the given string unchanged and ignore the short argument.
 */
package app.keyboard;

public final class SeedDecoder {
    public static String decryptOffset(String a0, short a1) {
        return a0;
    }
    public static String decryptWithSeed(String a0, short a1) {
        return a0;
    }
}
