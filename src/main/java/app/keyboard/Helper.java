/*
 * Holds a static init hook whose body is empty, so calling it has no effect.
 */
package app.keyboard;

public class Helper {

	public static void init() {
	}
	
}
