/*
 * Computes a point along a keyframe's path for a given progress, using PathMeasure to walk the
 * path by length. A value callback, when set and returning non-null, overrides the computed point.
 */
package app.keyboard;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends AbstractKeyframeAnimation<PointF> {
    /**
     * Returned by every path-based getValue call and overwritten by the next, so a caller that
     * keeps a point must copy it.
     */
    public final PointF outPoint = new PointF();
    /**
     * Filled by getPosTan with the x and y of the point.
     */
    public final float[] pathPoint = new float[2];

    public PathMeasure pathMeasure;

    // The keyframe whose path is currently loaded into pathMeasure.
    public PointKeyframePath cachedPathKeyframe;

    public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
        pathMeasure = new PathMeasure();
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PointKeyframePath pathKeyframe = (PointKeyframePath) keyframe;
        Path path = pathKeyframe.getPath();
        // With no path, the keyframe's start value is returned and the callback is not consulted.
        if (path == null) {
            return keyframe.startValue;
        }

        if (valueCallback != null) {
            PointF value = valueCallback.interpolate(
                            pathKeyframe.startFrame,
                            pathKeyframe.endFrame,
                            pathKeyframe.startValue,
                            pathKeyframe.endValue,
                            getLinearProgress(),
                            keyframeProgress,
                            getProgress());
            if (value != null) {
                return value;
            }
        }

        // The measure is reloaded only when the keyframe changes, since setPath re-measures the
        // whole path.
        if (cachedPathKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            cachedPathKeyframe = pathKeyframe;
        }

        float length = pathMeasure.getLength();
        // Distance scales linearly with progress: a 200-unit path at progress 0.25 yields the
        // point 50 units from its start.
        float distance = keyframeProgress * length;
        pathMeasure.getPosTan(distance, pathPoint, null);
        outPoint.set(pathPoint[0], pathPoint[1]);
        return outPoint;
    }
}
