/*
 * Maps a numeric stroke-join id to one of three corner styles, and each style to the matching
 * Paint join.
 */
package app.keyboard;

import android.graphics.Paint;

/** A stroke's corners (1 miter, 2 round, 3 bevel). */
public enum AnchorMode {
    MITER,
    ROUND,
    BEVEL;

    public static AnchorMode forId(int id) {
        // Any id other than 2 or 3, such as 0 or 7, falls back to MITER.
        return id == 2 ? ROUND : id == 3 ? BEVEL : MITER;
    }

    public Paint.Join toJoin() {
        return this == ROUND ? Paint.Join.ROUND : this == BEVEL ? Paint.Join.BEVEL : Paint.Join.MITER;
    }

    public Paint.Join toPaintJoin() {
        return toJoin();
    }
}
