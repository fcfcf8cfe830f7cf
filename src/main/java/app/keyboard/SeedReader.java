/*
 * readSeed returns the constant 0 on every call and keeps no state.
 */
package app.keyboard;

public final class SeedReader {
    public static int readSeed() {
        return (int) 0;
    }
}
