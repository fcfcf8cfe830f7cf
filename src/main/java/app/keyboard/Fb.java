/*
 * Qd takes no arguments and always returns the constant 0.
 */
package app.keyboard;

public final class Fb {
    public static int Qd() {
        return (int) 0;
    }
}
