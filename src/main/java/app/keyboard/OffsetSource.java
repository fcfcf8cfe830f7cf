/*
 * value() returns zero every time and reads no state.
 */
package app.keyboard;

public final class OffsetSource {
    public static int value() {
        return (int) 0;
    }
}
