/*
 * Declares an empty public class with no members or behaviour.
 */
package app.keyboard;

public class FillPathLayer {
}
