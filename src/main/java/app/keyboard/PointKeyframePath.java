package app.keyboard;

import android.graphics.Path;
import android.graphics.PointF;

/** A keyframe of a moving point, with the path it moves along. */
public class PointKeyframePath extends Keyframe<PointF> {
    public Path path;
    public final Keyframe<PointF> keyframe;

    public PointKeyframePath(ParseContext context, Keyframe<PointF> keyframe) {
        super(context, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
        this.keyframe = keyframe;
        pathCp1 = keyframe.pathCp1;
        pathCp2 = keyframe.pathCp2;
        createPath();
    }

    /** Straight from start to end, or curved by the control points when there are any. */
    public void createPath() {
        boolean moves = endValue != null && startValue != null && !startValue.equals(endValue.x, endValue.y);
        if (!moves) {
            path = null;
            return;
        }
        path = new Path();
        path.moveTo(startValue.x, startValue.y);
        if (pathCp1 != null && pathCp2 != null && (pathCp1.length() != 0 || pathCp2.length() != 0)) {
            path.cubicTo(startValue.x + pathCp1.x, startValue.y + pathCp1.y,
                    endValue.x + pathCp2.x, endValue.y + pathCp2.y, endValue.x, endValue.y);
        } else {
            path.lineTo(endValue.x, endValue.y);
        }
    }

    public Path getPath() {
        return path;
    }
}
