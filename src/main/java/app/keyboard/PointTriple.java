package app.keyboard;

import android.graphics.PointF;

/** One curve of a shape: its two control points and the vertex it ends at. */
public class PointTriple {
    public final PointF start;
    public final PointF control;
    public final PointF end;

    public PointTriple() {
        this(new PointF(), new PointF(), new PointF());
    }

    public PointTriple(PointF start, PointF control, PointF end) {
        this.start = start;
        this.control = control;
        this.end = end;
    }

    public PointF getStart() {
        return start;
    }

    public PointF getControl() {
        return control;
    }

    public PointF getEnd() {
        return end;
    }
}
