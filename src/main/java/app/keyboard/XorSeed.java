/*
 * value always returns zero and takes no input.
 */
package app.keyboard;

public final class XorSeed {
    public static int value() {
        return (int) 0;
    }
}
