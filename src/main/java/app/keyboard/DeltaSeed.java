/*
 * get always returns 0; it reads no state and takes no input.
 */
package app.keyboard;

public final class DeltaSeed {
    public static int get() {
        return (int) 0;
    }
}
