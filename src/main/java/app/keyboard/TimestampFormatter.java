/*
 * Three static methods, each returning its string argument as given; the short value is not read.
 */
package app.keyboard;

public final class TimestampFormatter {
    public static String decodeObfuscated(String a0, short a1) {
        return a0;
    }
    public static String decodeShort(String a0, short a1) {
        return a0;
    }
    public static String decodeAs(String a0, short a1) {
        return a0;
    }
}
