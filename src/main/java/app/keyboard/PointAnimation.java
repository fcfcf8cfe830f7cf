/*
 * Linear interpolation between PointF keyframes, where an optional value callback can override the
 * result.
 */
package app.keyboard;

import android.graphics.PointF;

import java.util.List;

/** Moves a point in a straight line between its keyframes. */
public class PointAnimation extends AbstractKeyframeAnimation<PointF> {
    /**
     * One point object is reused for every linear result, so callers must copy it before the next
     * getValue call.
     */
    public final PointF point = new PointF();

    public PointAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PointF start = keyframe.startValue;
        // A keyframe without an end value holds its start value.
        PointF end = keyframe.endValue == null ? start : keyframe.endValue;
        if (valueCallback != null) {
            // A missing end frame is passed as Float.MAX_VALUE. A null result from the callback
            // falls back to linear interpolation.
            PointF value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                    start, end, getLinearProgress(), keyframeProgress, getProgress());
            if (value != null) {
                return value;
            }
        }
        // For example, start (0,10), end (100,30) and progress 0.25 give (25,15).
        point.set(start.x + keyframeProgress * (end.x - start.x), start.y + keyframeProgress * (end.y - start.y));
        return point;
    }
}
