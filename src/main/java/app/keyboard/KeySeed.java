/*
 * Four static methods, each returning zero without reading or changing any state.
 */
package app.keyboard;

public final class KeySeed {
    public static int get() {
        return (int) 0;
    }
    public static int getSeed() {
        return (int) 0;
    }
    public static int seed() {
        return (int) 0;
    }
    public static int value() {
        return (int) 0;
    }
}
