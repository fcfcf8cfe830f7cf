/*
 * Holds integer keyframes; each getAnimatableValue call builds a new IntegerEvaluator over them.
 */
package app.keyboard;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeValue<Integer, Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public BaseKeyframeAnimation<Integer, Integer> getAnimatableValue() {
        return new IntegerEvaluator(keyframes);
    }
}
