/*
 * Each method returns its first argument as is; dispatch ignores its second string, and the others
 * ignore their short.
 */
package app.keyboard;

public final class Util {
    public static String optimize(String a0, short a1) {
        return a0;
    }
    public static String parseData(String a0, short a1) {
        return a0;
    }
    public static String dispatch(String a0, String a1) {
        return a0;
    }
}
