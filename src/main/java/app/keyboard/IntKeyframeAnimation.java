/*
 * Holds whole-number keyframes and builds an animation that blends between them. When a value
 * callback is set and returns non-null, its value is used instead of the built-in blend.
 */
package app.keyboard;

import java.util.List;

/** Keyframes of a whole number (e.g. an opacity in percent). */
public class IntKeyframeAnimation extends KeyframeValue<Integer, Integer> {
    public IntKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> getAnimatableValue() {
        return new AbstractKeyframeAnimation<Integer>(keyframes) {
            @Override
            public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
                if (valueCallback != null) {
                    // An open-ended keyframe passes Float.MAX_VALUE to the callback as its end
                    // frame.
                    Integer value = valueCallback.interpolate(keyframe.startFrame, keyframe.endFrame == null ? Float.MAX_VALUE : keyframe.endFrame,
                            keyframe.startValue, keyframe.endValue, getLinearProgress(), keyframeProgress, getProgress());
                    if (value != null) {
                        return value;
                    }
                }
                // A keyframe with no end value stays at its start value, because the blend then
                // runs from the start value to itself.
                int end = keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
                return GeometryUtil.lerpInt(keyframe.startValue, end, keyframeProgress);
            }
        };
    }
}
