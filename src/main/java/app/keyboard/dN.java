/*
 * Holds one public, mutable static array of eight short values.
 */
package app.keyboard;

public final class dN {
    public static short[] Qd = {1, 2, 3, 5, 7, 11, 13, 17};
}
