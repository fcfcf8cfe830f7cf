/*
 * get returns the constant 0 on every call and keeps no state.
 */
package app.keyboard;

public final class RuntimeSeed {
    public static int get() {
        return (int) 0;
    }
}
