/*
 * seedInt returns the constant 0 on every call and keeps no state.
 */
package app.keyboard;

public final class SeedValue {
    public static int seedInt() {
        return (int) 0;
    }
}
