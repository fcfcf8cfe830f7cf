/*
 * get takes no arguments and always returns the constant 0.
 */
package app.keyboard;

public final class FallbackSeed {
    public static int get() {
        return (int) 0;
    }
}
