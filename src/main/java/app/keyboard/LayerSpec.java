/*
 * Immutable description of a stroked shape: name, animated color, opacity and width, a dash
 * pattern with offset, cap and join types, miter limit and a hidden flag. Values are readable both
 * as public final fields and through getters. toNode turns the spec into a ShapeLayer bound to the
 * given controller and host.
 */
package app.keyboard;

import java.util.List;

public class LayerSpec implements ShapeContent3 {
	public final String name;
	public final FloatAnimationKeyframes dashOffset;
	/**
	 * Stored as passed in, so later changes to the caller's list show through here.
	 */
	public final List<FloatAnimationKeyframes> dashPattern;
	public final IntegerKeyframeAnimation color;
	public final IntKeyframeAnimation opacity;
	public final FloatAnimationKeyframes width;
	public final ScaleMode capType;
	public final AnchorMode joinType;
	/**
	 * Kept as a plain float rather than an animation, so it stays fixed for the life of the spec.
	 */
	public final float miterLimit;
	public final boolean hidden;

	public LayerSpec(String name, FloatAnimationKeyframes dashOffset, List<FloatAnimationKeyframes> dashPattern, IntegerKeyframeAnimation color, IntKeyframeAnimation opacity, FloatAnimationKeyframes width, ScaleMode capType, AnchorMode joinType, float miterLimit, boolean hidden) {
		this.name = name;
		this.dashOffset = dashOffset;
		this.dashPattern = dashPattern;
		this.color = color;
		this.opacity = opacity;
		this.width = width;
		this.capType = capType;
		this.joinType = joinType;
		this.miterLimit = miterLimit;
		this.hidden = hidden;
	}

	/**
	 * Each call builds a new ShapeLayer, so repeated calls never share layer state.
	 */
	@Override
	public TreeNode toNode(Controller controller, AnimationHost host) {
		return new ShapeLayer(controller, host, this);
	}

	public String getName() {
		return this.name;
	}

	public IntegerKeyframeAnimation getColor() {
		return this.color;
	}

	public IntKeyframeAnimation getOpacity() {
		return this.opacity;
	}

	public FloatAnimationKeyframes getWidth() {
		return this.width;
	}

	public List<FloatAnimationKeyframes> getDashPattern() {
		return this.dashPattern;
	}

	public FloatAnimationKeyframes getDashOffset() {
		return this.dashOffset;
	}

	public ScaleMode getCapType() {
		return this.capType;
	}

	public AnchorMode getJoinType() {
		return this.joinType;
	}

	public float getMiterLimit() {
		return this.miterLimit;
	}

	public boolean isHidden() {
		return this.hidden;
	}
}
