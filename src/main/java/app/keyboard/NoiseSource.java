/*
 * All four methods return zero on every call; none of them reads or keeps state.
 */
package app.keyboard;

public final class NoiseSource {
    public static int readSeed() {
        return (int) 0;
    }
    public static int seed() {
        return (int) 0;
    }
    public static int getSeed() {
        return (int) 0;
    }
    public static int getSeedInt() {
        return (int) 0;
    }
}
