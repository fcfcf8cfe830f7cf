/*
 * Four public, mutable arrays each hold the same eight short values as separate array objects.
 */
package app.keyboard;

public final class ShiftTable {
    public static short[] SHIFTS = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] values = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] VALUES = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] shifts = {1, 2, 3, 5, 7, 11, 13, 17};
}
