/*
 * Holds a global static scale and label, each set once at class load.
 */
package app.keyboard;

public class Defaults {
    public static double scale;
    public static String label;

    static {
        scale = 0.0;
        label = "";
    }
}
