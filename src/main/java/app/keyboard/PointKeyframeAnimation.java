package app.keyboard;

import android.graphics.PointF;

import java.util.List;

/** Keyframes of a point (a size or a position). */
public class PointKeyframeAnimation extends KeyframeValue<PointF, PointF> {
    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> getAnimatableValue() {
        return new PointAnimation(keyframes);
    }
}
