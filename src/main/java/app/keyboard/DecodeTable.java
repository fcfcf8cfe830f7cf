/*
 * Holds one short array that is public and reassignable by any class.
 */
package app.keyboard;

public final class DecodeTable {
    public static short[] KEY = {1, 2, 3, 5, 7, 11, 13, 17};
}
