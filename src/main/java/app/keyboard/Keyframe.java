package app.keyboard;

import android.view.animation.Interpolator;

/**
 * One keyframe of an animated value: the value at startFrame, the value it moves to by endFrame,
 * and the interpolator between them. A static keyframe holds one value for the whole animation.
 */
public class Keyframe<T> {
    public final ParseContext composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;
    /** For a moving point: the control points of its path out of the start and into the end (may be null). */
    public android.graphics.PointF pathCp1;
    public android.graphics.PointF pathCp2;

    public Keyframe(ParseContext composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        return (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }

    public float getEndProgress() {
        if (composition == null || endFrame == null) {
            return 1f;
        }
        return getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
    }

    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartValueFloat() {
        return (Float) startValue;
    }

    public float getEndValueFloat() {
        return (Float) endValue;
    }
}
