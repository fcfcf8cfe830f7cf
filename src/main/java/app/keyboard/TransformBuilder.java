/*
 * Builds one keyframe animation for each transform property the source defines and leaves the
 * field null when a property is absent. It composes the animations' current values into one reused
 * Matrix. attach registers the animations with a layer, and setOwner subscribes an owner to their
 * updates; getMatrix reads whatever values they hold at the moment it is called.
 */
package app.keyboard;

import android.graphics.Matrix;
import android.graphics.PointF;

/** Plays a group's transform (anchor, position, scale, rotation, opacity) and gives its matrix. */
public class TransformBuilder {
    /**
     * Every getMatrix call resets and refills this one matrix, so a reference kept by a caller
     * changes on the next call.
     */
    public final Matrix matrix = new Matrix();
    public final BaseKeyframeAnimation<PointF, PointF> anchor;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final BaseKeyframeAnimation<FloatPair, FloatPair> scale;
    public final BaseKeyframeAnimation<Float, Float> rotation;
    public final BaseKeyframeAnimation<Integer, Integer> opacity;

    public TransformBuilder(AnimatedTransform transform) {
        anchor = transform.getAnchor() == null ? null : transform.getAnchor().getAnimatableValue();
        position = transform.getPosition() == null ? null : transform.getPosition().getAnimatableValue();
        scale = transform.getScale() == null ? null : transform.getScale().getAnimatableValue();
        rotation = transform.getRotation() == null ? null : transform.getRotation().getAnimatableValue();
        opacity = transform.getOpacity() == null ? null : transform.getOpacity().getAnimatableValue();
    }

    /** Lets the layer move the transform's animations. */
    public void attach(AnimationHost layer) {
        layer.addAnimation(anchor);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacity);
    }

    /** The owner hears every change of the transform. */
    public void setOwner(ContentItem owner) {
        // Null entries are skipped here, so an owner only hears from properties the transform has.
        BaseKeyframeAnimation<?, ?>[] all = {anchor, position, scale, rotation, opacity};
        for (BaseKeyframeAnimation<?, ?> animation : all) {
            if (animation != null) {
                animation.addUpdateListener(owner);
            }
        }
    }

    public BaseKeyframeAnimation<Integer, Integer> getOpacity() {
        return opacity;
    }

    public Matrix getMatrix() {
        // Pre-concatenation makes the last step added act first on a point: the point is shifted
        // by minus the anchor, scaled, rotated, then moved by the position. With anchor (10,0),
        // scale (2,2), no rotation and position (100,0), the point (15,0) goes to (5,0), then to
        // (10,0), then to (110,0).
        matrix.reset();
        if (position != null) {
            PointF p = position.getValue();
            if (p.x != 0 || p.y != 0) {
                matrix.preTranslate(p.x, p.y);
            }
        }
        if (rotation != null) {
            float degrees = rotation.getValue();
            if (degrees != 0f) {
                matrix.preRotate(degrees);
            }
        }
        if (scale != null) {
            FloatPair s = scale.getValue();
            if (s.getFirst() != 1f || s.getSecond() != 1f) {
                matrix.preScale(s.getFirst(), s.getSecond());
            }
        }
        if (anchor != null) {
            PointF a = anchor.getValue();
            if (a.x != 0 || a.y != 0) {
                matrix.preTranslate(-a.x, -a.y);
            }
        }
        return matrix;
    }

    /** A value set from outside for one of the transform's properties. */
    @SuppressWarnings("unchecked")
    public <T> void bindValue(T property, ValueHolder2<T> callback) {
        // The property is compared by reference with Constants2.INT_TWO1. Any other property, or a
        // missing opacity animation, leaves everything unchanged.
        if (property == Constants2.INT_TWO1 && opacity != null) {
            opacity.setValueCallback((ValueHolder2<Integer>) callback);
        }
    }
}
