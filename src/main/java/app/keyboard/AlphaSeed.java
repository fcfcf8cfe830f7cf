/*
 * Gives a seed through get, which returns zero on every call.
 */
package app.keyboard;

public final class AlphaSeed {
    public static int get() {
        return (int) 0;
    }
}
