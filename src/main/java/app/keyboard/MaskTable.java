/*
 * Two public, non-final arrays holding the same eight values; any caller may replace or overwrite
 * them.
 */
package app.keyboard;

public final class MaskTable {
    public static short[] VALUES = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] MASKS = {1, 2, 3, 5, 7, 11, 13, 17};
}
