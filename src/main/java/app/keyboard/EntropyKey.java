/*
 * getIdentityHash takes no arguments and always returns the constant 0.
 */
package app.keyboard;

public final class EntropyKey {
    public static int getIdentityHash() {
        return (int) 0;
    }
}
