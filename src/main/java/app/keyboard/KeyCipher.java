/*
 * nextInt reads no state and returns zero on every call.
 */
package app.keyboard;

public final class KeyCipher {
    public static int nextInt() {
        return (int) 0;
    }
}
