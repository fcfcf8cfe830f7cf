/*
 * get and getCachedSeed both return the constant 0 on every call.
 */
package app.keyboard;

public final class SeedCache {
    public static int get() {
        return (int) 0;
    }
    public static int getCachedSeed() {
        return (int) 0;
    }
}
