/*
 * Both methods return their string argument unchanged, whatever the short value.
 */
package app.keyboard;

public final class NumericStringHelper {
    public static String decryptIntegritySafe(String a0, short a1) {
        return a0;
    }
    public static String decodeShifted(String a0, short a1) {
        return a0;
    }
}
