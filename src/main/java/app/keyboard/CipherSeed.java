/*
 * seed returns the constant 0 on every call.
 */
package app.keyboard;

public final class CipherSeed {
    public static int seed() {
        return (int) 0;
    }
}
