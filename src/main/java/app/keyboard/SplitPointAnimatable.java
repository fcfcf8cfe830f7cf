/*
 * Presents x and y keyframe lists as one point animation. getAnimatableValue builds a float
 * animation for each axis and wraps them in an anonymous animation with no keyframes of its own.
 * That wrapper forwards progress to both and assembles the point on demand.
 */
package app.keyboard;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

/** A position animated as separate x and y values. */
public class SplitPointAnimatable implements AnimatableProvider<PointF, PointF> {
    public final FloatAnimationKeyframes x;
    public final FloatAnimationKeyframes y;

    public SplitPointAnimatable(FloatAnimationKeyframes x, FloatAnimationKeyframes y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // There is no combined keyframe list, so callers must go through getAnimatableValue
        // instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on a split point.");
    }

    @Override
    public boolean isStatic() {
        // The point is static only when both axes are.
        return x.isStatic() && y.isStatic();
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> getAnimatableValue() {
        // Each call builds new axis animations and a new wrapper, so two callers never share
        // progress.
        final FloatKeyframeAnimation xAnimation = x.getAnimatableValue();
        final FloatKeyframeAnimation yAnimation = y.getAnimatableValue();
        return new BaseKeyframeAnimation<PointF, PointF>(Collections.<Keyframe<PointF>>emptyList()) {
            // The same PointF is reused by every getValue call, so a caller that keeps a result
            // must copy it before the next read.
            final PointF point = new PointF();

            @Override
            public void setProgress(float progress) {
                xAnimation.setProgress(progress);
                yAnimation.setProgress(progress);
                // Both axes take the new progress before listeners are notified, so a listener
                // reading getValue sees matching x and y.
                this.progress = progress;
                notifyListeners();
            }

            @Override
            public PointF getValue() {
                point.set(xAnimation.getValue(), yAnimation.getValue());
                return point;
            }

            @Override
            public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
                // The keyframe arguments are ignored, because the value always comes from the two
                // axis animations.
                return getValue();
            }
        };
    }
}
