package app.keyboard;

import java.util.List;

/** Plays a text layer's documents: each keyframe's text style holds until the next one. */
public class TextStyleAnimation extends BaseKeyframeAnimation<TextStyle2, TextStyle2> {
    public TextStyleAnimation(List<? extends Keyframe<TextStyle2>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextStyle2 getValue(Keyframe<TextStyle2> keyframe, float keyframeProgress) {
        return keyframeProgress != 1f || keyframe.endValue == null ? keyframe.startValue : keyframe.endValue;
    }
}
