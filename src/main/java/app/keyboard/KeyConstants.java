/*
 * getSeed takes no input and returns zero on every call.
 */
package app.keyboard;

public final class KeyConstants {
    public static int getSeed() {
        return (int) 0;
    }
}
