/*
 * Immutable holder for a parsed rectangle. The constructor stores each part as given, without
 * checks or copies, and getName satisfies ShapeContent3.
 */
package app.keyboard;

import android.graphics.PointF;

/** A parsed rectangle: name, centre, size, corner roundness and hidden flag. */
public class RectShape implements ShapeContent3 {
    public final String name;
    public final AnimatableProvider<PointF, PointF> position;
    /**
     * Size is animated as one point-valued keyframe animation, not as two separate floats.
     */
    public final PointKeyframeAnimation size;
    public final FloatAnimationKeyframes cornerRadius;
    public final boolean hidden;

    public RectShape(String name, AnimatableProvider<PointF, PointF> position, PointKeyframeAnimation size,
                     FloatAnimationKeyframes cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public String getName() {
        return name;
    }
}
