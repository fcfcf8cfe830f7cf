/*
 * Holds point-valued keyframes and chooses the animation class that interpolates them.
 */
package app.keyboard;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes implements AnimatableProvider<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;


    public PointKeyframes(List<Keyframe<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return keyframes;
    }

    /**
     * Static only when the list has exactly one keyframe and that keyframe is itself static.
     */
    @Override
    public boolean isStatic() {
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    /**
     * The choice depends on the first keyframe alone. An empty list throws
     * IndexOutOfBoundsException at keyframes.get(0).
     */
    @Override
    public BaseKeyframeAnimation<PointF, PointF> getAnimatableValue() {
        return keyframes.get(0).isStatic()
            ? new PointAnimation(keyframes) : new PathKeyframeAnimation(keyframes);
    }
}
