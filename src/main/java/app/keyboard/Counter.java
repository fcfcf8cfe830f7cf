/*
 * Holds one public static int counter, starting at zero, that any code can read or change.
 */
package app.keyboard;

public class Counter {
	public static int count=0;
}
