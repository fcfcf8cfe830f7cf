/*
 * Holds a static count and running total, both starting at zero.
 */
package app.keyboard;

public class Totals {
    public static int count = 0;
    public static double total = 0.0d;
}
