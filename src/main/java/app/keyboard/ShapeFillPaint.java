package app.keyboard;

import android.graphics.Paint;

/** The smoothed paint a group uses for its layer. */
public class ShapeFillPaint extends Paint {
    public ShapeFillPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }
}
