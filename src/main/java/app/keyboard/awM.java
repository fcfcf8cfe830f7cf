/*
 * Provides three static methods, each returning its string argument unchanged and ignoring the
 * short.
 */
package app.keyboard;

public final class awM {
    public static String xd(String a0, short a1) {
        return a0;
    }
    public static String Vd(String a0, short a1) {
        return a0;
    }
    public static String Qd(String a0, short a1) {
        return a0;
    }
}
