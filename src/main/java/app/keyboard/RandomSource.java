/*
 * Both methods take no input and always return zero.
 */
package app.keyboard;

public final class RandomSource {
    public static int seedInt() {
        return (int) 0;
    }
    public static int seed() {
        return (int) 0;
    }
}
