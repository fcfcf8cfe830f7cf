package app.keyboard;

import android.graphics.Path;

import java.util.List;

/** Plays the keyframes of a shape: the path of the shape between two keyframes. */
public class KeyframeSource<K extends ShapePath, A extends Path> extends BaseKeyframeAnimation<K, A> {
    public final ShapePath shape = new ShapePath();
    public final Path path = new Path();

    public KeyframeSource(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }

    @Override
    @SuppressWarnings("unchecked")
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        ShapePath start = keyframe.startValue;
        ShapePath end = keyframe.endValue == null ? start : keyframe.endValue;
        shape.interpolateBetween(start, end, keyframeProgress);
        GeometryUtil.buildPath(shape, path);
        return (A) path;
    }
}
