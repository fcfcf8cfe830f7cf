/*
 * Three public arrays hold the same eight short values as separate objects.
 */
package app.keyboard;

public final class ShortTable {
    public static short[] table = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] entries = {1, 2, 3, 5, 7, 11, 13, 17};
    public static short[] KEYS = {1, 2, 3, 5, 7, 11, 13, 17};
}
