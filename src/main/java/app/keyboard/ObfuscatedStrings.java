/*
 * hashInterface returns its string argument unchanged, whatever the two shorts.
 */
package app.keyboard;

public final class ObfuscatedStrings {
    public static String hashInterface(String a0, short a1, short a2) {
        return a0;
    }
}
