/*
 * decryptStored returns its string argument unchanged and never reads the short.
 */
package app.keyboard;

public final class LockManager {
    public static String decryptStored(String a0, short a1) {
        return a0;
    }
}
