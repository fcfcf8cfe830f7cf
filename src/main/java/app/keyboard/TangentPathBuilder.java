/*
 * Builds the outline of two circles joined by their outer tangent lines. One Path and two scratch
 * rectangles are reused across calls. buildTangentPath rewinds mPath, refills it and returns that
 * same object, so a caller must finish with the result before the next call. writeBounds reads the
 * most recent path and rounds its bounds outward into a Rect.
 */
package app.keyboard;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public final class TangentPathBuilder {
    public final RectF mTempInnerRect = new RectF();
    public final RectF mTempOuterRect = new RectF();
    public final Path mPath = new Path();

    public Path buildTangentPath(float x1, float y1, float r1, float x2, float y2, float r2) {
        mPath.rewind();
        final double centerDistance = Math.hypot(x2 - x1, y2 - y1);
        // A zero centre distance would divide by zero in the asin argument below, so the rewound
        // path is returned empty.
        if (Double.compare(0.0, centerDistance) == 0) {
            // Cannot build a tangent path for concentric circles.
            return mPath;
        }
        final double baseRad = Math.atan2(y2 - y1, x2 - x1);
        // rotate is how far the tangent lines tilt because the radii differ; with equal radii it
        // is 0 and the two tangents run parallel.
        final double rotate = Math.asin((r2 - r1) / centerDistance);
        final double startRad = baseRad - (Math.PI / 2 + rotate);
        final double endRad = baseRad + (Math.PI / 2 + rotate);

        // Each tangent point is its circle's centre moved one radius along the start or end
        // direction; e.g. r1 = 10 at startRad = -π/2 gives (x1, y1 - 10).
        final float startRx0 = (float) Math.cos(startRad) * r1 + x1;
        final float startRy0 = (float) Math.sin(startRad) * r1 + y1;
        final float endRx0 = (float) Math.cos(endRad) * r1 + x1;
        final float endRy0 = (float) Math.sin(endRad) * r1 + y1;
        final float startRx1 = (float) Math.cos(startRad) * r2 + x2;
        final float startRy1 = (float) Math.sin(startRad) * r2 + y2;
        final float endRx1 = (float) Math.cos(endRad) * r2 + x2;
        final float endRy1 = (float) Math.sin(endRad) * r2 + y2;

        final float startDegree = (float) (startRad * (180 / Math.PI));
        final float sweepDegree = (float) (rotate * 2 * (180 / Math.PI));

        // Each oval rectangle is its circle's bounding square, made by insetting the centre point
        // by the negative radius.
        mTempInnerRect.set(x1, y1, x1, y1);
        mTempInnerRect.inset(-r1, -r1);
        mTempOuterRect.set(x2, y2, x2, y2);
        mTempOuterRect.inset(-r2, -r2);
        mPath.moveTo(x1, y1);
        // The arcs trace the outer side of each circle between its tangent points; the moveTo
        // before each arc starts a separate contour.
        mPath.arcTo(mTempInnerRect, startDegree, sweepDegree - 180);
        mPath.moveTo(x2, y2);
        mPath.arcTo(mTempOuterRect, startDegree, sweepDegree + 180);
        // The closed polygon through both centres and all four tangent points fills the band
        // between the two circles.
        mPath.moveTo(startRx0, startRy0);
        mPath.lineTo(x1, y1);
        mPath.lineTo(endRx0, endRy0);
        mPath.lineTo(endRx1, endRy1);
        mPath.lineTo(x2, y2);
        mPath.lineTo(startRx1, startRy1);
        mPath.close();
        return mPath;
    }

    public void writeBounds(Rect bounds) {
        // With exact set to true the bounds follow the path's curves, and roundOut widens them to
        // whole pixels.
        mPath.computeBounds(mTempInnerRect, true);
        mTempInnerRect.roundOut(bounds);
    }
}
