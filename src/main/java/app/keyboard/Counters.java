/*
 * Holds two global static values, count and ratio, both starting at zero.
 */
package app.keyboard;

public class Counters {
    public static int count;
    public static double ratio;

    static {
        count = 0;
        ratio = 0.0;
    }
}
