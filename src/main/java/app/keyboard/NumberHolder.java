/*
 * Holds one shared static double, set to 0.0 when the class loads.
 */
package app.keyboard;

public class NumberHolder {
    public static double value;

    static {
        NumberHolder.value = 0.00;
    }
}
