/*
 * Two constants; PRIMARY has ordinal 0 and SECONDARY has ordinal 1.
 */
package app.keyboard;

public enum Mode {
    PRIMARY, SECONDARY
}
