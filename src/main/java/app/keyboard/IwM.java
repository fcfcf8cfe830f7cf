/*
 * Three static methods, each returning the given string unchanged and ignoring the short argument.
 */
package app.keyboard;

public final class IwM {
    public static String qd(String a0, short a1) {
        return a0;
    }
    public static String ud(String a0, short a1) {
        return a0;
    }
    public static String yd(String a0, short a1) {
        return a0;
    }
}
