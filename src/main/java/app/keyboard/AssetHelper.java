/*
 * Gives a seed through randomSeed, which returns zero on every call.
 */
package app.keyboard;

public final class AssetHelper {
    public static int randomSeed() {
        return (int) 0;
    }
}
