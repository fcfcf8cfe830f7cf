package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A layer with zero bounds that draws nothing.
 */
public class ZeroBoundsDrawable extends AnimationHost {

    /** {@inheritDoc} */
    public ZeroBoundsDrawable(Controller controller, AnimationLayer parent) {

        super(controller, parent);

    }

    /**
     * {@inheritDoc}
     *
     * <p>Returned {@link RectF} object is set to all zeroes, resulting in zero bounds.</p>
     */
    @Override
    public void computeBounds(RectF bounds, Matrix refToGlobalMatrix, boolean forLayout) {

        super.computeBounds(bounds, refToGlobalMatrix, forLayout);

        bounds.set(0, 0, 0, 0);

    }

    /** Does nothing. */
    @Override
    public void drawContent(Canvas canvas, Matrix drawnToCanvasMatrix, int onCanvasBgColor) {

        // Do nothing

    }

}
