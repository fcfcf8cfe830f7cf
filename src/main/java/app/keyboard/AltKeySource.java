/*
 * Gives a seed through getSeed, which returns zero on every call.
 */
package app.keyboard;

public final class AltKeySource {
    public static int getSeed() {
        return (int) 0;
    }
}
