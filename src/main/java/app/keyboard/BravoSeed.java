/*
 * Supplies a fixed integer: get always returns zero, with no state.
 */
package app.keyboard;

public final class BravoSeed {
    public static int get() {
        return (int) 0;
    }
}
