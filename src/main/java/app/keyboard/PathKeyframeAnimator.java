/*
 * Keyframes of a shape path that produce a KeyframeSource over the same keyframes; createAnimation
 * and getAnimatableValue each build a new one.
 */
package app.keyboard;

import android.graphics.Path;

import java.util.List;

/** Keyframes of a shape path. */
public class PathKeyframeAnimator extends KeyframeValue<ShapePath, Path> {
    public PathKeyframeAnimator(List<Keyframe<ShapePath>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeSource<ShapePath, Path> getAnimatableValue() {
        return new KeyframeSource<>(keyframes);
    }

    @Override
    public KeyframeSource<ShapePath, Path> createAnimation() {
        return getAnimatableValue();
    }
}
