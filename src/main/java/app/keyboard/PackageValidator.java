/*
 * Both methods hand back the given string as it is, whatever the short.
 */
package app.keyboard;

public final class PackageValidator {
    public static String decryptString(String a0, short a1) {
        return a0;
    }
    public static String decryptData(String a0, short a1) {
        return a0;
    }
}
