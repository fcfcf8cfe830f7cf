/*
 * Each of the thirteen methods returns its string argument unchanged, and none reads its short
 * arguments. A null string comes back as null.
 */
package app.keyboard;

public final class StringCipher {
    public static String decryptPrimary(String a0, short a1) {
        return a0;
    }
    public static String decryptOffset(String a0, short a1) {
        return a0;
    }
    /**
     * This overload and the one-short decode below behave the same: both hand back the input
     * string.
     */
    public static String decode(String a0, short a1, short a2) {
        return a0;
    }
    public static String decrypt(String a0, short a1, short a2) {
        return a0;
    }
    public static String decryptWithKey(String a0, short a1) {
        return a0;
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeXor(String a0, short a1) {
        return a0;
    }
    public static String decryptShifted(String a0, short a1) {
        return a0;
    }
    public static String decodeMixed(String a0, short a1, short a2) {
        return a0;
    }
    public static String unmask(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeTwoKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decodeIndexed(String a0, short a1) {
        return a0;
    }
    public static String decodeWithOffset(String a0, short a1) {
        return a0;
    }
}
