/*
 * getSeed, value and readSeed each return the constant 0 on every call.
 */
package app.keyboard;

public final class SeedSource {
    public static int getSeed() {
        return (int) 0;
    }
    public static int value() {
        return (int) 0;
    }
    public static int readSeed() {
        return (int) 0;
    }
}
