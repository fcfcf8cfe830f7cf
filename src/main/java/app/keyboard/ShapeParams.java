/*
 * An immutable record of one gradient stroke as parsed: colour data, opacity, the gradient's two
 * end points, width, cap, join, miter limit and dashes. createContent hands the controller, the
 * layer and this record to a new GradientShaderLayer, which can read the values through the
 * getters.
 */
package app.keyboard;

import java.util.List;

/** A parsed gradient stroke: the stroke's values with a gradient (kind, colours, start and end point) for its colour. */
public class ShapeParams implements ShapeContent3 {
    public final String name;
    public final GradientKind gradientType;
    public final ValueAnimation gradientColor;
    public final IntKeyframeAnimation opacity;
    public final PointKeyframeAnimation startPoint;
    public final PointKeyframeAnimation endPoint;
    public final FloatAnimationKeyframes width;
    /**
     * A ScaleMode, whose toCap gives the matching Paint.Cap.
     */
    public final ScaleMode capType;
    public final AnchorMode joinType;
    /**
     * The only plain number among the stroke values; each of the other numeric values is held as a
     * keyframe type.
     */
    public final float miterLimit;
    /**
     * Stored as the list object passed in and returned as is by getLineDashPattern, so changes
     * made through either reference show in both.
     */
    public final List<FloatAnimationKeyframes> lineDashPattern;
    public final FloatAnimationKeyframes dashOffset;
    /**
     * Only stored and returned by isHidden; this class does not act on it itself.
     */
    public final boolean hidden;

    public ShapeParams(String name, GradientKind gradientType, ValueAnimation gradientColor, IntKeyframeAnimation opacity,
                       PointKeyframeAnimation startPoint, PointKeyframeAnimation endPoint, FloatAnimationKeyframes width,
                       ScaleMode capType, AnchorMode joinType, float miterLimit,
                       List<FloatAnimationKeyframes> lineDashPattern, FloatAnimationKeyframes dashOffset, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.lineDashPattern = lineDashPattern;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    @Override
    public TreeNode createContent(Controller controller, AnimationHost layer) {
        // Each call builds a new layer node; nothing is cached on this record.
        return new GradientShaderLayer(controller, layer, this);
    }

    @Override
    public String getName() {
        return name;
    }

    public GradientKind getGradientType() {
        return gradientType;
    }

    public ValueAnimation getGradientColor() {
        return gradientColor;
    }

    public IntKeyframeAnimation getOpacity() {
        return opacity;
    }

    public PointKeyframeAnimation getStartPoint() {
        return startPoint;
    }

    public PointKeyframeAnimation getEndPoint() {
        return endPoint;
    }

    public FloatAnimationKeyframes getWidth() {
        return width;
    }

    public ScaleMode getCapType() {
        return capType;
    }

    public AnchorMode getJoinType() {
        return joinType;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public List<FloatAnimationKeyframes> getLineDashPattern() {
        return lineDashPattern;
    }

    public FloatAnimationKeyframes getDashOffset() {
        return dashOffset;
    }

    public boolean isHidden() {
        return hidden;
    }
}
