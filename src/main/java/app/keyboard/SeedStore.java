/*
 * getSeed and get both return the constant 0 on every call.
 */
package app.keyboard;

public final class SeedStore {
    public static int getSeed() {
        return (int) 0;
    }
    public static int get() {
        return (int) 0;
    }
}
