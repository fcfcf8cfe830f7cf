/*
 * Has a single static method that always returns zero.
 */
package app.keyboard;

public final class zd {
    public static int Qd() {
        return (int) 0;
    }
}
