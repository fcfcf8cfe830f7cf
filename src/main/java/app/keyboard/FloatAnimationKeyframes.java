/*
 * Wraps parsed number keyframes, and each getAnimatableValue call builds a fresh
 * FloatKeyframeAnimation from them.
 */
package app.keyboard;

import java.util.List;

/** Keyframes of a number. */
public class FloatAnimationKeyframes extends KeyframeValue<Float, Float> {
    public FloatAnimationKeyframes(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public FloatKeyframeAnimation getAnimatableValue() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
