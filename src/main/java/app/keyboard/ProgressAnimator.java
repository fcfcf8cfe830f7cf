package app.keyboard;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Runs an animation's progress from 0 to 1 over its duration, one frame at a time. */
public class ProgressAnimator extends ValueAnimator {
    public ProgressAnimator() {
        setFloatValues(0f, 1f);
        setInterpolator(new LinearInterpolator());
    }

    public float getCurrentValue() {
        Object value = getAnimatedValue();
        return value instanceof Float ? (Float) value : 0f;
    }
}
