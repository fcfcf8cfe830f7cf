/*
 * Builds a gradient-colour animation that blends a keyframe's start and end colours by progress
 * into one shared GradientColor, whose number of stops comes from the first keyframe's start
 * value.
 */
package app.keyboard;

import java.util.List;

/** Keyframes of a gradient's colours. */
public class ValueAnimation extends KeyframeValue<GradientColor, GradientColor> {
    public ValueAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<GradientColor, GradientColor> getAnimatableValue() {
        int size = keyframes.isEmpty() ? 0 : keyframes.get(0).startValue.getSize();
        // The same object is filled and returned on every frame, so a caller that needs to keep a
        // value must copy it; with no keyframes it has zero stops.
        final GradientColor color = new GradientColor(new float[size], new int[size]);
        return new AbstractKeyframeAnimation<GradientColor>(keyframes) {
            @Override
            public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
                GradientColor end = keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
                color.lerp(keyframe.startValue, end, keyframeProgress);
                return color;
            }
        };
    }
}
