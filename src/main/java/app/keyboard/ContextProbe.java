/*
 * readPrefKey returns its string argument unchanged and ignores both shorts.
 */
package app.keyboard;

public final class ContextProbe {
    public static String readPrefKey(String a0, short a1, short a2) {
        return a0;
    }
}
