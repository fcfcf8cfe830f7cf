package app.keyboard;

import android.graphics.Paint;

/** The paint a text layer fills its glyphs with. */
public class FillPaint extends Paint {
    public FillPaint(TextGlyphRenderer tgr, int flags) {
        super(flags);
        setStyle(Style.FILL);
    }
}
