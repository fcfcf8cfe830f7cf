/*
 * Holds one value, which getValueInternal returns by way of interpolate. The base interpolate
 * ignores every frame and progress argument and returns the stored value, so a subclass can
 * override it to compute a value for each frame.
 */
package app.keyboard;

/**
 * A value set from outside for an animated property: when present it replaces the keyframe value.
 */
public class ValueHolder2<T> {
    /**
     * Null after the no-argument constructor until setValue is called.
     */
    public T value;

    public ValueHolder2() {
    }

    public ValueHolder2(T value) {
        this.value = value;
    }

    public T interpolate(float startFrame, float endFrame, T startValue, T endValue,
                         float linearProgress, float interpolatedProgress, float overallProgress) {
        return value;
    }

    public T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
                              float linearProgress, float interpolatedProgress, float overallProgress) {
        return interpolate(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
    }

    public void setValue(T value) {
        this.value = value;
    }
}
