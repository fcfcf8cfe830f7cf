/*
 * Holds three mutable static defaults: a count, a threshold and a tag, each starting at its zero
 * value.
 */
package app.keyboard;

public class Defaults4 {

	public static int maxCount = 0;
	public static double threshold = 0.0D;
	public static String defaultTag = "";
}
