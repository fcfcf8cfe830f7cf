/*
 * Holds scale keyframes and builds an animation that blends x and y separately between each
 * keyframe's start and end values, unless a value callback supplies the value.
 */
package app.keyboard;

import java.util.List;

/** Keyframes of a scale (x and y, 1 = full size). */
public class AnimatableGradient extends KeyframeValue<FloatPair, FloatPair> {
    public AnimatableGradient(List<Keyframe<FloatPair>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<FloatPair, FloatPair> getAnimatableValue() {
        return new AbstractKeyframeAnimation<FloatPair>(keyframes) {
            // One pair is reused for every frame, so a caller that keeps the returned value sees
            // it change on the next call.
            final FloatPair pair = new FloatPair();

            @Override
            public FloatPair getValue(Keyframe<FloatPair> keyframe, float keyframeProgress) {
                FloatPair start = keyframe.startValue;
                // A keyframe with no end value holds its start value.
                FloatPair end = keyframe.endValue == null ? start : keyframe.endValue;
                if (valueCallback != null) {
                    // A missing end frame is passed as Float.MAX_VALUE, and a null result from the
                    // callback falls through to the blend below.
                    FloatPair value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                            start, end, getLinearProgress(), keyframeProgress, getProgress());
                    if (value != null) {
                        return value;
                    }
                }
                pair.set(GeometryUtil.lerpFloat(start.getFirst(), end.getFirst(), keyframeProgress),
                        GeometryUtil.lerpFloat(start.getSecond(), end.getSecond(), keyframeProgress));
                return pair;
            }
        };
    }
}
