/*
 * Four static methods, each returning zero without reading or changing any state.
 */
package app.keyboard;

public final class KeySource {
    public static int getSeed() {
        return (int) 0;
    }
    public static int readSeed() {
        return (int) 0;
    }
    public static int value() {
        return (int) 0;
    }
    public static int nextKey() {
        return (int) 0;
    }
}
