/*
 * All three methods return zero on every call; no state is kept between calls.
 */
package app.keyboard;

public final class MersenneTwister {
    public static int nextInt() {
        return (int) 0;
    }
    public static int getSeed() {
        return (int) 0;
    }
    public static int seedValue() {
        return (int) 0;
    }
}
