/*
 * Declares an empty public class with no fields or methods.
 */
package app.keyboard;

public class EmptyTag {}
