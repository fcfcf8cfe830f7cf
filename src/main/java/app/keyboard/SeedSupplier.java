/*
 * getSeed and nextSeed both return the constant 0 on every call.
 */
package app.keyboard;

public final class SeedSupplier {
    public static int getSeed() {
        return (int) 0;
    }
    public static int nextSeed() {
        return (int) 0;
    }
}
