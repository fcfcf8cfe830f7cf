/*
 * value returns the constant 0 on every call and keeps no state.
 */
package app.keyboard;

public final class SeedEpsilon {
    public static int value() {
        return (int) 0;
    }
}
