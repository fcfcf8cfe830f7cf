/*
 * value() returns zero on every call and reads no state.
 */
package app.keyboard;

public final class Masks {
    public static int value() {
        return (int) 0;
    }
}
