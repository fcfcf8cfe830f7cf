/*
 * get always returns 0, and the class keeps no state.
 */
package app.keyboard;

public final class HotelSeed {
    public static int get() {
        return (int) 0;
    }
}
