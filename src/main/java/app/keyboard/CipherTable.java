/*
 * Holds one public, mutable short array of eight values, named KEYS.
 */
package app.keyboard;

public final class CipherTable {
    public static short[] KEYS = {1, 2, 3, 5, 7, 11, 13, 17};
}
