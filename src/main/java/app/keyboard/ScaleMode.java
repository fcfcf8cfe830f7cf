/*
 * Maps an id to a line-end style, with 2 to ROUND, 3 to SQUARE and any other id, 1 included, to
 * BUTT; toCap and toPaintCap both give the matching Paint.Cap.
 */
package app.keyboard;

import android.graphics.Paint;

/** A stroke's line ends (1 butt, 2 round, 3 square). */
public enum ScaleMode {
    BUTT,
    ROUND,
    SQUARE;

    public static ScaleMode forId(int id) {
        return id == 2 ? ROUND : id == 3 ? SQUARE : BUTT;
    }

    public Paint.Cap toCap() {
        return this == ROUND ? Paint.Cap.ROUND : this == SQUARE ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
    }

    public Paint.Cap toPaintCap() {
        return toCap();
    }
}
