/*
 * An animation with no keyframes whose value always comes from the callback set in the
 * constructor. setProgress only stores the progress, and getValue asks the callback for a value at
 * that progress.
 */
package app.keyboard;

import java.util.Collections;

/** A value set from outside, in place of keyframes. */
public class ConstantAnimation<T> extends BaseKeyframeAnimation<T, T> {
    public ConstantAnimation(ValueHolder2<T> valueCallback) {
        super(Collections.<Keyframe<T>>emptyList());
        setValueCallback(valueCallback);
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public T getValue() {
        // The stored progress is passed for all three progress arguments, with zero frames and
        // null start and end values.
        return valueCallback.getValueInternal(0f, 0f, null, null, progress, progress, progress);
    }

    @Override
    public T getValue(Keyframe<T> keyframe, float keyframeProgress) {
        return getValue();
    }
}
