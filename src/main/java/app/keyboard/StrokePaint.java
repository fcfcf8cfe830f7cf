/*
 * A Paint built with the given flags and set to stroke style.
 */
package app.keyboard;

import android.graphics.Paint;

public class StrokePaint extends Paint
{
    public StrokePaint(TextGlyphRenderer tgr, int flags)
    {
        super(flags);
        setStyle(Style.STROKE);
    }
}
