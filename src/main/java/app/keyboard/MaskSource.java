/*
 * value() returns zero on every call and reads no state.
 */
package app.keyboard;

public final class MaskSource {
    public static int value() {
        return (int) 0;
    }
}
