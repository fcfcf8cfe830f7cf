/*
 * Draws one highlight sliding across a bar split into equal segments. setProgress stores the
 * count, the active index and a fractional offset, then invalidates so that onDraw paints a
 * rectangle one segment wide in the paint color. With one segment or fewer, onDraw instead fills
 * with color 0, which is transparent.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class SegmentedProgressView extends View {
    public final Paint paint = new Paint();
    public int segmentCount = 0;
    public int segmentIndex = 0;
    public float segmentOffset = 0.0f;

    public SegmentedProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SegmentedProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The foreground colour goes to the highlight paint, and the background colour to the view's
     * own background.
     */
    public void setColors(int foreground, int background) {
        paint.setColor(foreground);
        setBackgroundColor(background);
    }

    /**
     * Calling this also invalidates the view
     */
    public void setProgress(int segmentCount, int activeIndex, float activeOffset) {
        this.segmentCount = segmentCount;
        this.segmentIndex = activeIndex;
        this.segmentOffset = activeOffset;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (segmentCount <= 1) {
            canvas.drawColor(0);
        } else {
            float height = getHeight();
            float segmentWidth = ((float) getWidth()) / segmentCount;
            // With width 300, 3 segments, index 1 and offset 0.5, segmentWidth is 100 and left is
            // 150, so the rectangle spans 150 to 250.
            float left = segmentIndex * segmentWidth + segmentOffset * segmentWidth;
            canvas.drawRect(left, 0, left + segmentWidth, height * 1f, paint);
        }
    }
}
