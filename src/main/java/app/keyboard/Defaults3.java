package app.keyboard;

/**
 * Shared static default values.
 */
public class Defaults3 {
    public static String defaultLabel = "";
    public static double defaultWeight = 0.0;
}
