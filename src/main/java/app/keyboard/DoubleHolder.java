/*
 * Holds one mutable static double, starting at zero, that any code can read or write.
 */
package app.keyboard;

public class DoubleHolder {
    public static double value = 0.0d;
}
