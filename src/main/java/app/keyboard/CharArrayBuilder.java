/*
 * Its one method returns the given string unchanged and ignores the short.
 */
package app.keyboard;

public final class CharArrayBuilder {
    public static String unobfuscate(String a0, short a1) {
        return a0;
    }
}
