/*
 * All three methods return the string argument as given and ignore the shorts.
 */
package app.keyboard;

public final class StringDecryptor {
    public static String decryptStringOffset(String a0, short a1) {
        return a0;
    }
    public static String decryptString(String a0, short a1) {
        return a0;
    }
    public static String decryptStringWithKey(String a0, short a1, short a2) {
        return a0;
    }
}
