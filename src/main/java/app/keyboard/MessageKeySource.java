/*
 * seedInt() returns zero on every call and reads no state.
 */
package app.keyboard;

public final class MessageKeySource {
    public static int seedInt() {
        return (int) 0;
    }
}
