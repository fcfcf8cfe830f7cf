/*
 * value() always returns 0.
 */
package app.keyboard;

public final class ShiftSeed {
    public static int value() {
        return (int) 0;
    }
}
