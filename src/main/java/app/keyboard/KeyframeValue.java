package app.keyboard;

import java.util.List;

/** The parsed keyframes of an animated property; makes the animation that plays them. */
public abstract class KeyframeValue<K, A> implements AnimatableProvider<K, A> {
    public final List<Keyframe<K>> keyframes;

    public KeyframeValue(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<K>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
