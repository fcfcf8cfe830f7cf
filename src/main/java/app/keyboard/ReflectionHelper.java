/*
 * Every method returns its string argument unchanged and ignores its short arguments. The
 * overloads differ only in their parameter lists, so any of them can be called in place of another
 * with the same result.
 */
package app.keyboard;

public final class ReflectionHelper {
    public static String decodeStringWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String format(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeStringSum(String a0, short a1) {
        return a0;
    }
    public static String decodeStringXor(String a0, short a1) {
        return a0;
    }
    public static String decryptPrimary(String a0, short a1) {
        return a0;
    }
    public static String decodeWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeText(String a0, short a1) {
        return a0;
    }
    /**
     * Same result as the one-short overload; the second short is ignored as well.
     */
    public static String decodeStringSum(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeStringOffset(String a0, short a1) {
        return a0;
    }
}
