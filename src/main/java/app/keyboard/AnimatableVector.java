/*
 * Holds point keyframes and hands them to a PointAnimation, which produces the animated
 * two-dimensional value.
 */
package app.keyboard;

import android.graphics.PointF;

import java.util.List;

/** Keyframes of a two-dimensional vector. */
public class AnimatableVector extends KeyframeValue<PointF, PointF> {
    public AnimatableVector(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> getAnimatableValue() {
        // Each call builds a new animation over this object's keyframes list.
        return new PointAnimation(keyframes);
    }
}
