/*
 * Holds two immutable ints; the PageSource argument is accepted but not stored.
 */
package app.keyboard;

public final class IntPair {

    public IntPair(PageSource key, int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int x;

    public final int y;
}
