package app.keyboard;

import java.util.List;

public class LayerSpec implements ShapeContent3 {
	public final String name;
	public final FloatAnimationKeyframes primary;
	public final List<FloatAnimationKeyframes> layers;
	public final IntegerKeyframeAnimation style;
	public final IntKeyframeAnimation layout;
	public final FloatAnimationKeyframes secondary;
	public final ScaleMode scale;
	public final AnchorMode anchor;
	public final float opacity;
	public final boolean enabled;

	public LayerSpec(String name, FloatAnimationKeyframes primary, List<FloatAnimationKeyframes> layers, IntegerKeyframeAnimation style, IntKeyframeAnimation layout, FloatAnimationKeyframes secondary, ScaleMode scale, AnchorMode anchor, float opacity, boolean enabled) {
		this.name = name;
		this.primary = primary;
		this.layers = layers;
		this.style = style;
		this.layout = layout;
		this.secondary = secondary;
		this.scale = scale;
		this.anchor = anchor;
		this.opacity = opacity;
		this.enabled = enabled;
	}

	@Override
	public TreeNode toNode(Controller controller, AnimationHost host) {
		return new ShapeLayer(controller, host, this);
	}

	public String getName() {
		return this.name;
	}

	public IntegerKeyframeAnimation getStyle() {
		return this.style;
	}

	public IntKeyframeAnimation getLayout() {
		return this.layout;
	}

	public FloatAnimationKeyframes getSecondary() {
		return this.secondary;
	}

	public List<FloatAnimationKeyframes> getLayers() {
		return this.layers;
	}

	public FloatAnimationKeyframes getPrimary() {
		return this.primary;
	}

	public ScaleMode getScale() {
		return this.scale;
	}

	public AnchorMode getAnchor() {
		return this.anchor;
	}

	public float getOpacity() {
		return this.opacity;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
}
