/*
 * Supplies a fixed integer: value always returns zero, with no state.
 */
package app.keyboard;

public final class BaseSeed {
    public static int value() {
        return (int) 0;
    }
}
