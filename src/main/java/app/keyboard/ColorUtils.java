/*
 * Linearly interpolates two ARGB ints one 8-bit channel at a time: fraction 0 gives start and 1
 * gives end.
 */
package app.keyboard;

/** Blends two colours channel by channel. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int blendColors(float fraction, int start, int end) {
        if (start == end) {
            return start;
        }
        // For each channel, start is moved by fraction of the gap and rounded, so halfway from 0
        // to 255 gives 128. The unsigned shift keeps alpha positive when the top bit is set.
        int a = Math.round(((start >>> 24) & 0xff) + fraction * (((end >>> 24) & 0xff) - ((start >>> 24) & 0xff)));
        int r = Math.round(((start >> 16) & 0xff) + fraction * (((end >> 16) & 0xff) - ((start >> 16) & 0xff)));
        int g = Math.round(((start >> 8) & 0xff) + fraction * (((end >> 8) & 0xff) - ((start >> 8) & 0xff)));
        int b = Math.round((start & 0xff) + fraction * ((end & 0xff) - (start & 0xff)));
        return a << 24 | r << 16 | g << 8 | b;
    }
}
