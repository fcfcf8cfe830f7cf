/*
 * Both methods return their string argument unchanged and ignore the short values.
 */
package app.keyboard;

public final class UnusedSymbolSet {
    public static String decodeWithKeyDerivation(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeStringPermutation(String a0, short a1) {
        return a0;
    }
}
