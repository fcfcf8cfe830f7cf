/*
 * Holds a shared static double and string, both set when the class loads.
 */
package app.keyboard;

public class SharedValues {
    public static double doubleValue;
    public static String stringValue;

    static {
        SharedValues.doubleValue = 0.00;
        SharedValues.stringValue = "";
    }
}
