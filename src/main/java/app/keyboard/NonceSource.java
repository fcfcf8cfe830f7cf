/*
 * Supplies an int through value(), which always returns zero.
 */
package app.keyboard;

public final class NonceSource {
    public static int value() {
        return (int) 0;
    }
}
