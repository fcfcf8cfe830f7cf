/*
 * Keeps a progress value clamped to the span its keyframes cover and turns it into a value through
 * the keyframe that holds it. setProgress clamps the new progress and notifies each listener only
 * when it changes. getValue finds the current keyframe, cached between calls, and computes the
 * linear fraction through it. It runs that fraction through the keyframe's interpolator and hands
 * both to the subclass's getValue.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value: holds the keyframes of type K, follows the animation's progress (0..1) and
 * hands back the value of type A for the current progress. Listeners hear every change.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public final List<ContentItem> listeners = new ArrayList<>();
    public final List<? extends Keyframe<K>> keyframes;
    public ValueHolder2<A> valueCallback;
    public float progress = 0f;
    public Keyframe<K> cachedKeyframe;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(ContentItem listener) {
        listeners.add(listener);
    }

    public void addListener(ContentItem listener) {
        addUpdateListener(listener);
    }

    public void setProgress(float progress) {
        // With no keyframes the stored progress stays as it is and no listener is called.
        if (keyframes.isEmpty()) {
            return;
        }
        Keyframe<K> first = keyframes.get(0);
        Keyframe<K> last = keyframes.get(keyframes.size() - 1);
        float start = first.getStartProgress();
        float end = last.getEndProgress();
        // Example: for keyframes spanning 0.2 to 0.8, setProgress(0.9) stores 0.8.
        if (progress < start) {
            progress = start;
        } else if (progress > end) {
            progress = end;
        }
        // The comparison comes after clamping, so repeated calls past either end notify only once.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public float getOverallProgress() {
        return progress;
    }

    public Keyframe<K> getCurrentKeyframe() {
        // The cached keyframe is reused while it still contains the progress, which skips the
        // search.
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }
        // The search starts at the last keyframe and scans backwards only when progress lies
        // before its start. If no keyframe contains the progress, the loop ends on keyframe 0.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    /** Progress through the current keyframe, before its interpolator. */
    public float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Example: a keyframe from 0.2 to 0.6 at progress 0.3 gives 0.1 / 0.4 = 0.25. A
        // zero-length span returns 0 instead of dividing by zero.
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        if (span <= 0f) {
            return 0f;
        }
        return (progress - keyframe.getStartProgress()) / span;
    }

    public float getLinearCurrentKeyframeProgress() {
        return getLinearProgress();
    }

    /** Progress through the current keyframe, after its interpolator. */
    public float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // Static keyframes skip the interpolator and always report 0.
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    public float getKeyframeProgress() {
        return getInterpolatedProgress();
    }

    public float getCurrentProgress() {
        return getInterpolatedProgress();
    }

    public void setValueCallback(ValueHolder2<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
