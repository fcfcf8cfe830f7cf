/*
 * Provides three static methods, each returning its string argument unchanged and ignoring both
 * shorts.
 */
package app.keyboard;

public final class hwM {
    public static String vd(String a0, short a1, short a2) {
        return a0;
    }
    public static String od(String a0, short a1, short a2) {
        return a0;
    }
    public static String kd(String a0, short a1, short a2) {
        return a0;
    }
}
