/*
 * Both methods return their string argument unchanged and ignore the short arguments.
 */
package app.keyboard;

public final class ConfigDebugUtils {
    public static String decodeScaled(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeStringXor(String a0, short a1) {
        return a0;
    }
}
