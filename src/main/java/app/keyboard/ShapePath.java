/*
 * Holds a shape as a start point plus a list of curve triples, each with start, control and end
 * points, and a closed flag. interpolateBetween overwrites this shape in place from two others. It
 * resizes the curve list, then writes each point through lerp into PointF objects this shape
 * already owns, so only new list entries allocate.
 */
package app.keyboard;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** A shape: its first point, its curves and whether it closes. */
public class ShapePath {
    public final PointF initialPoint;
    public final List<PointTriple> curves;
    public boolean closed;

    public ShapePath() {
        this(new PointF(), false, new ArrayList<>());
    }

    public ShapePath(PointF initialPoint, boolean closed, List<PointTriple> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = curves;
    }

    public PointF getInitialPoint() {
        return initialPoint;
    }

    public List<PointTriple> getCurves() {
        return curves;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Sets this shape between two shapes of the same curve count. */
    public void interpolateBetween(ShapePath start, ShapePath end, float fraction) {
        // One closed input is enough to make the result closed.
        closed = start.isClosed() || end.isClosed();
        // Only curves both inputs have are blended. With 4 curves in start, 3 in end and 5 here,
        // count is 3, so two trailing entries are removed.
        int count = Math.min(start.curves.size(), end.curves.size());
        while (curves.size() < count) {
            curves.add(new PointTriple());
        }
        while (curves.size() > count) {
            curves.remove(curves.size() - 1);
        }
        lerp(initialPoint, start.initialPoint, end.initialPoint, fraction);
        for (int i = 0; i < count; i++) {
            PointTriple a = start.curves.get(i);
            PointTriple b = end.curves.get(i);
            PointTriple c = curves.get(i);
            // The triples at index i of both inputs are paired by position, so the shapes must
            // list their curves in matching order.
            lerp(c.start, a.start, b.start, fraction);
            lerp(c.control, a.control, b.control, fraction);
            lerp(c.end, a.end, b.end, fraction);
        }
    }

    /**
     * Writes into out rather than returning a new point. Each axis goes through
     * GeometryUtil.lerpFloat with the same fraction.
     */
    private static void lerp(PointF out, PointF a, PointF b, float fraction) {
        out.set(GeometryUtil.lerpFloat(a.x, b.x, fraction), GeometryUtil.lerpFloat(a.y, b.y, fraction));
    }
}
