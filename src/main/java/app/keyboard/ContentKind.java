/*
 * Three constants whose ordinals follow the declared order, 0 to 2.
 */
package app.keyboard;

public enum ContentKind {
    PRIMARY, SECONDARY, TERTIARY
}
