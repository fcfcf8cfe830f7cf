/*
 * Both methods return the given string unchanged and never read the short argument.
 */
package app.keyboard;

public final class CryptoUtil2 {
    public static String decodeWithKeySplit(String a0, short a1) {
        return a0;
    }
    public static String decodeWithKey(String a0, short a1) {
        return a0;
    }
}
