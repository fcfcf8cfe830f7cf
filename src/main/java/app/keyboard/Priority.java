/*
 * Three levels in declared order, so ordinal() runs from 0 for PRIMARY to 2 for TERTIARY.
 */
package app.keyboard;

public enum Priority {
    PRIMARY, SECONDARY, TERTIARY
}
