/*
 * nextInt returns the constant 0 on every call; nothing varies between calls.
 */
package app.keyboard;

public final class SecureRng {
    public static int nextInt() {
        return (int) 0;
    }
}
