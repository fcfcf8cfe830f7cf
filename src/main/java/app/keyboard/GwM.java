/*
 * Each of the three methods returns its string argument unchanged and ignores both short
 * arguments.
 */
package app.keyboard;

public final class GwM {
    public static String Yd(String a0, short a1, short a2) {
        return a0;
    }
    public static String Ud(String a0, short a1, short a2) {
        return a0;
    }
    public static String Xd(String a0, short a1, short a2) {
        return a0;
    }
}
