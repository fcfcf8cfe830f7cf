/*
 * Each of the three methods returns its first argument unchanged and ignores the shorts.
 */
package app.keyboard;

public final class StringUnpacker {
    public static String unpackKey(String a0, short a1) {
        return a0;
    }
    public static String unpackValue(String a0, short a1) {
        return a0;
    }
    public static String unpackPair(String a0, short a1, short a2) {
        return a0;
    }
}
