/*
 * Holds eight short values in a single public static array.
 */
package app.keyboard;

public final class XorTable {
    public static short[] keys = {1, 2, 3, 5, 7, 11, 13, 17};
}
