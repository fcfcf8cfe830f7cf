/*
 * Holds one shared static int counter, zeroed when the class loads.
 */
package app.keyboard;

public class Counter2 {
    public static int count;

    static {
        Counter2.count = 0;
    }
}
