/*
 * decode returns its string argument unchanged and ignores the short.
 */
package app.keyboard;

public final class SingleKeyCipher {
    public static String decode(String a0, short a1) {
        return a0;
    }
}
