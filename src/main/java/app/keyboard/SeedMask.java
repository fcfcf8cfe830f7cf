/*
 * getSeed returns the constant 0 on every call and keeps no state.
 */
package app.keyboard;

public final class SeedMask {
    public static int getSeed() {
        return (int) 0;
    }
}
