/*
 * get takes no input and always returns zero.
 */
package app.keyboard;

public final class PrimarySeed {
    public static int get() {
        return (int) 0;
    }
}
