/*
 * Keyframe animation base whose keyframe value type and output type are both T.
 */
package app.keyboard;

import java.util.List;

public abstract class AbstractKeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    public AbstractKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
