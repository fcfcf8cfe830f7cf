/*
 * Turns text-document keyframes into a TextStyleAnimation; createAnimation just calls
 * getAnimatableValue, so each call builds a new animation over the same keyframe list.
 */
package app.keyboard;

import java.util.List;

/** Keyframes of a text layer's documents. */
public class TextStyleKeyframes extends KeyframeValue<TextStyle2, TextStyle2> {
    public TextStyleKeyframes(List<Keyframe<TextStyle2>> keyframes) {
        super(keyframes);
    }

    @Override
    public TextStyleAnimation getAnimatableValue() {
        return new TextStyleAnimation(keyframes);
    }

    @Override
    public TextStyleAnimation createAnimation() {
        return getAnimatableValue();
    }
}
