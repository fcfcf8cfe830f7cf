/*
 * getSeed returns the constant 0 on every call.
 */
package app.keyboard;

public final class CipherKey {
    public static int getSeed() {
        return (int) 0;
    }
}
