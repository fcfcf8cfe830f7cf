/*
 * getSalt and value both return the constant 0 on every call.
 */
package app.keyboard;

public final class SaltSource {
    public static int getSalt() {
        return (int) 0;
    }
    public static int value() {
        return (int) 0;
    }
}
