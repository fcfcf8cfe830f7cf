/*
 * Holds the nine animatable properties of a transform (anchor, position, scale, rotation, opacity,
 * skew, start and end opacity, shear) in final fields set once by the constructor, and exposes
 * them through getters and a builder. As a ShapeContent3 it produces no content node, so any
 * caller of createContent must cope with a null result.
 */
package app.keyboard;

import android.graphics.PointF;

public class AnimatedTransform implements ShapeContent3 {
    public final PointKeyframes anchor;
    public final AnimatableProvider<PointF, PointF> position;
    public final AnimatableGradient scale;
    public final FloatAnimationKeyframes rotation;
    public final IntKeyframeAnimation opacity;
    public final FloatAnimationKeyframes skew;
    public final FloatAnimationKeyframes startOpacity;
    public final FloatAnimationKeyframes endOpacity;
    public final FloatAnimationKeyframes shear;

    @Override
    public TreeNode createContent(Controller controller, AnimationHost hostLayer) {
        // Yields no TreeNode; callers get null rather than a content object.
        return null;
    }

    public AnimatedTransform() {
        // Every property is null here, so each getter returns null unless the nine-argument
        // constructor is used instead.
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * No argument is checked, so any of them may be null; the fields keep the references passed
     * in, so the keyframe objects are shared with the caller.
     */
    public AnimatedTransform(PointKeyframes anchor, AnimatableProvider<PointF, PointF> position, AnimatableGradient scale, FloatAnimationKeyframes rotation, IntKeyframeAnimation opacity, FloatAnimationKeyframes skew, FloatAnimationKeyframes startOpacity, FloatAnimationKeyframes endOpacity, FloatAnimationKeyframes shear) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.shear = shear;
    }

    public PointKeyframes getAnchor() {
        return anchor;
    }

    public AnimatableProvider<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableGradient getScale() {
        return scale;
    }

    public FloatAnimationKeyframes getRotation() {
        return rotation;
    }

    public IntKeyframeAnimation getOpacity() {
        return opacity;
    }

    public FloatAnimationKeyframes getSkew() {
        return skew;
    }

    public FloatAnimationKeyframes getStartOpacity() {
        return startOpacity;
    }

    public FloatAnimationKeyframes getEndOpacity() {
        return endOpacity;
    }

    public FloatAnimationKeyframes getShear() {
        return shear;
    }

    public TransformBuilder createBuilder() {
        // Each call makes a new TransformBuilder bound to this transform.
        return new TransformBuilder(this);
    }
}
