/*
 * Empty class with no fields or methods.
 */
package app.keyboard;

public class Placeholder7 {
}
