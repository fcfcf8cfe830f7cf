/*
 * get returns the constant 0 on every call.
 */
package app.keyboard;

public final class CharlieSeed {
    public static int get() {
        return (int) 0;
    }
}
