/*
 * Every method returns its first argument as the same String reference and reads none of its short
 * arguments, so a null input comes back as null and no method has any side effect.
 */
package app.keyboard;

public final class CryptoUtil {
    public static String Decrypt_data_with_seed(String a0, short a1) {
        return a0;
    }
    public static String decryptStringWithKey(String a0, short a1, short a2) {
        return a0;
    }
    public static String decryptStringOffset(String a0, short a1) {
        return a0;
    }
    /**
     * Overloaded with the two-argument decryptString below; Java picks the form by argument count,
     * and both hand back a0 untouched.
     */
    public static String decryptString(String a0, short a1, short a2) {
        return a0;
    }
    public static String decryptVigenere(String a0, short a1) {
        return a0;
    }
    public static String decryptString(String a0, short a1) {
        return a0;
    }
    public static String decodeString(String a0, short a1) {
        return a0;
    }
    public static String decryptStringSecondary(String a0, short a1) {
        return a0;
    }
    public static String decryptStringByIndex(String a0, short a1) {
        return a0;
    }
    public static String decryptStringWithKeys(String a0, short a1, short a2) {
        return a0;
    }
    public static String decryptKeyed(String a0, short a1) {
        return a0;
    }
    public static String decryptMasked(String a0, short a1) {
        return a0;
    }
    public static String decryptSum(String a0, short a1) {
        return a0;
    }
    public static String decryptOffset(String a0, short a1) {
        return a0;
    }
    /**
     * The second short is ignored here as well, just as in the other two-short methods.
     */
    public static String decryptPair(String a0, short a1, short a2) {
        return a0;
    }
}
