/*
 * Immutable holder for a parsed star or polygon. The constructor stores each part as given, with
 * no checks and no copies, and getName satisfies ShapeContent3 by returning the stored name.
 * Nothing here checks that type is 1 or 2.
 */
package app.keyboard;

import android.graphics.PointF;

/** A parsed star (type 1) or polygon (type 2): points, centre, rotation, radii and roundness. */
public class PolystarShape implements ShapeContent3 {
    public final String name;
    public final int type;
    public final FloatAnimationKeyframes points;
    /**
     * The centre is the only part given as a provider of PointF values; every other animated part
     * is a float keyframe set.
     */
    public final AnimatableProvider<PointF, PointF> position;
    public final FloatAnimationKeyframes rotation;
    public final FloatAnimationKeyframes innerRadius;
    public final FloatAnimationKeyframes outerRadius;
    public final FloatAnimationKeyframes innerRoundedness;
    public final FloatAnimationKeyframes outerRoundedness;
    /**
     * Only stored here; whoever reads the shape decides what a hidden shape means.
     */
    public final boolean hidden;

    public PolystarShape(String name, int type, FloatAnimationKeyframes points, AnimatableProvider<PointF, PointF> position,
                         FloatAnimationKeyframes rotation, FloatAnimationKeyframes innerRadius,
                         FloatAnimationKeyframes outerRadius, FloatAnimationKeyframes innerRoundedness,
                         FloatAnimationKeyframes outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    @Override
    public String getName() {
        return name;
    }
}
