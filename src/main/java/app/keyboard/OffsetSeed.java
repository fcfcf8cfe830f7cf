/*
 * value(), getSeed() and get() all return the same int, zero.
 */
package app.keyboard;

public final class OffsetSeed {
    public static int value() {
        return (int) 0;
    }
    public static int getSeed() {
        return (int) 0;
    }
    public static int get() {
        return (int) 0;
    }
}
