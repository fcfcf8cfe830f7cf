/*
 * Wd, Kd and Od each return their first argument and read none of the short values.
 */
package app.keyboard;

public final class UwM {
    public static String Wd(String a0, short a1) {
        return a0;
    }
    public static String Kd(String a0, short a1) {
        return a0;
    }
    public static String Od(String a0, short a1, short a2) {
        return a0;
    }
}
