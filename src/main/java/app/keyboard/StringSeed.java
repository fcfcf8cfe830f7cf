/*
 * get always returns 0.
 */
package app.keyboard;

public final class StringSeed {
    public static int get() {
        return (int) 0;
    }
}
