/*
 * Qd takes no input and always returns zero.
 */
package app.keyboard;

public final class Qs {
    public static int Qd() {
        return (int) 0;
    }
}
