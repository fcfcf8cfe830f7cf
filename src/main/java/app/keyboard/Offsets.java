/*
 * value() always yields zero, and the class holds no state.
 */
package app.keyboard;

public final class Offsets {
    public static int value() {
        return (int) 0;
    }
}
