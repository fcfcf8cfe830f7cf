/*
 * Three stages, START, MIDDLE and END, in declaration order.
 */
package app.keyboard;

public enum Phase {
    START, MIDDLE, END
}
