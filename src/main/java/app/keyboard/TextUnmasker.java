/*
 * Both methods return the given string unchanged, whatever the short value.
 */
package app.keyboard;

public final class TextUnmasker {
    public static String unmask(String a0, short a1) {
        return a0;
    }
    public static String unrotate(String a0, short a1) {
        return a0;
    }
}
