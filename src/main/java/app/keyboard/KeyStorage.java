/*
 * One static method that returns zero and reads no state.
 */
package app.keyboard;

public final class KeyStorage {
    public static int getSalt() {
        return (int) 0;
    }
}
