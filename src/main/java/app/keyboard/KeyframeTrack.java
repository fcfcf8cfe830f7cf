/*
 * Queries on a keyframe track: the current keyframe, whether it is empty, its start and end
 * progress, and checks on whether a given value falls in range.
 */
package app.keyboard;

public interface KeyframeTrack<T> {
    boolean isInRange(float range);

    Keyframe<T> getCurrentKeyframe();

    boolean containsProgress(float progress);

    boolean isEmpty();

    float getStartProgress();

    float getEndProgress();
}
