/*
 * Keeps one public, mutable static string that is assigned in a static initializer.
 */
package app.keyboard;

public class StringHolder {

    public static String value;

    static {
        StringHolder.value = "";
    }

    public StringHolder() {
        super();
    }
}
