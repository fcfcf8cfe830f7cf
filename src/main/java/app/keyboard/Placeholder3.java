/*
 * Declares an empty public class with no fields or behavior.
 */
package app.keyboard;

public class Placeholder3 {
}
