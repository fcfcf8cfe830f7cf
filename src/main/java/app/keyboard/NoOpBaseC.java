/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package app.keyboard;

public class NoOpBaseC { }
