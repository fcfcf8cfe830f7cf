package app.keyboard;

import android.graphics.Path;

import java.util.List;

/**
 * Keyframe value for shape paths whose animation is a KeyframeSource over the same keyframe list.
 */
public class Jl extends KeyframeValue<ShapePath, Path> {
    public Jl(List<Keyframe<ShapePath>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapePath, Path> getAnimatableValue() {
        return new KeyframeSource<>(this.keyframes);
    }
}
