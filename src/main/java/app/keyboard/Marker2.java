/*
 * Declares an empty class with no fields or methods.
 */
package app.keyboard;

public class Marker2 {
}
