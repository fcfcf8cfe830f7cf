/*
 * All three methods return the string argument unchanged, never reading either short.
 */
package app.keyboard;

public final class StringUnmasker {
    public static String unmask(String a0, short a1, short a2) {
        return a0;
    }
    public static String unmaskMixed(String a0, short a1, short a2) {
        return a0;
    }
    public static String unshuffle(String a0, short a1, short a2) {
        return a0;
    }
}
