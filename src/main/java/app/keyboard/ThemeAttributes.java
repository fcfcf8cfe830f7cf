/*
 * Reads seven layout settings from a theme TypedArray into final fields, once, at construction;
 * each attribute falls back to false or 0 when it is absent. The constructor does not recycle the
 * array.
 */
package app.keyboard;

import android.content.res.TypedArray;

public final class ThemeAttributes {
    public final boolean enabled;
    public final int columns;
    public final int padding;
    public final int gravity;
    public final int minWidth;
    public final int minHeight;
    public final int maxRows;

    public ThemeAttributes(TypedArray themeAttr) {
        enabled = themeAttr.getBoolean(45, false);
        columns = themeAttr.getInt(62, 0);
        // Read as a dimension converted to whole pixels, unlike the plain integers around it.
        padding = themeAttr.getDimensionPixelSize(61, 0);
        gravity = themeAttr.getInt(60, 0);
        minWidth = themeAttr.getInt(44, 0);
        minHeight = themeAttr.getInt(43, 0);
        maxRows = themeAttr.getInt(52, 0);
    }
}
