/*
 * All three static methods return their string argument unchanged, whatever the short values.
 */
package app.keyboard;

public final class NwM {
    public static String wd(String a0, short a1) {
        return a0;
    }
    public static String Zd(String a0, short a1) {
        return a0;
    }
    public static String zd(String a0, short a1, short a2) {
        return a0;
    }
}
