/*
 * Holds two public, mutable short arrays with the same eight values.
 */
package app.keyboard;

public final class CipherKeys {
    public static short[] table = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] VALUES = {1, 2, 3, 5, 7, 11, 13, 17};
}
