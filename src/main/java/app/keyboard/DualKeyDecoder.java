/*
 * patchedString returns the given string unchanged and ignores both short arguments.
 */
package app.keyboard;

public final class DualKeyDecoder {
    public static String patchedString(String a0, short a1, short a2) {
        return a0;
    }
}
