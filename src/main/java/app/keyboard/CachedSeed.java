/*
 * getCachedSeed returns the constant 0 on every call.
 */
package app.keyboard;

public final class CachedSeed {
    public static int getCachedSeed() {
        return (int) 0;
    }
}
