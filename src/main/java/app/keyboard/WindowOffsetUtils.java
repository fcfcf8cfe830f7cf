/*
 * Static helpers over int[2] points, with x at index 0 and y at index 1. Each create method
 * returns a new zeroed array, set writes both slots, and copyOffsets copies both slots from source
 * into destination.
 */
package app.keyboard;

/** Helpers for points kept as two-element int arrays {x, y}. */
public final class WindowOffsetUtils {
    private WindowOffsetUtils() {
    }

    public static int[] createLocationArray() { return new int[2]; }
    public static int[] createPointerIds() { return new int[2]; }
    public static int[] createOffsets() { return new int[2]; }
    public static int[] createOffset() { return new int[2]; }

    /**
     * The getter pairs differ only in name: each X getter reads index 0 and each Y getter reads
     * index 1, and an array shorter than two throws ArrayIndexOutOfBoundsException.
     */
    public static int getWindowX(int[] point) { return point[0]; }
    public static int getWindowY(int[] point) { return point[1]; }
    public static int offsetX(int[] point) { return point[0]; }
    public static int offsetY(int[] point) { return point[1]; }
    public static int midX(int[] point) { return point[0]; }
    public static int midY(int[] point) { return point[1]; }
    public static int getX(int[] point) { return point[0]; }
    public static int getY(int[] point) { return point[1]; }

    public static void set(int[] point, int x, int y) {
        point[0] = x;
        point[1] = y;
    }

    public static void copyOffsets(int[] destination, int[] source) {
        destination[0] = source[0];
        destination[1] = source[1];
    }
}
