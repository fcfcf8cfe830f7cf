/*
 * Paints a stroke with a linear or radial gradient driven by three keyframe animations: start
 * point, end point and color stops. Each animation is registered with the group and reports
 * changes to this layer. On draw, the three animations' progress values are quantized into a cache
 * key. A shader for that key is reused or built from the current values, given the parent matrix,
 * and set on the paint before the base class draws. An optional color callback can replace the
 * gradient colors.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

public class GradientShaderLayer extends BaseLayer {
	public final String name;
	public final GradientKind gradientType;
	public final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
	public final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
	public final RectF bounds = new RectF();
	public final int sampleCount;
	public final BaseKeyframeAnimation<GradientColor, GradientColor> colorStops;
	public final BaseKeyframeAnimation<PointF, PointF> startPoint;
	public final BaseKeyframeAnimation<PointF, PointF> endPoint;
	public final boolean hidden;

	public ConstantAnimation colorAnimation;

	public GradientShaderLayer(Controller controller, AnimationHost group, ShapeParams params) {
		super(controller, group, params.getCapType().toPaintCap(), params.getJoinType().toPaintJoin(), params.getMiterLimit(),
				params.getOpacity(), params.getWidth(), params.getLineDashPattern(), params.getDashOffset());
		
		name = params.getName();
		gradientType = params.getGradientType();
		hidden = params.isHidden();
		// Number of progress steps used for cache keys, the composition duration divided by 32 and
		// truncated; for example, a duration of 960 gives 30 steps, so progress 0.5 maps to step
		// 15.
		sampleCount = (int) (controller.getComposition().getDuration() / 32f);
		colorStops = params.getGradientColor().getAnimatableValue();
		colorStops.addUpdateListener(this);
		group.addAnimation(colorStops);
		
		startPoint = params.getStartPoint().getAnimatableValue();
		startPoint.addUpdateListener(this);
		group.addAnimation(startPoint);
		endPoint = params.getEndPoint().getAnimatableValue();
		endPoint.addUpdateListener(this);
		group.addAnimation(endPoint);
	}

	@Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
		// Hidden layers skip drawing entirely, including the base class draw.
		if(hidden) {return;}
		getBounds(bounds, parentMatrix, false);

		Shader shader;
		if(gradientType == GradientKind.LINEAR) {
			shader = createLinearShader();
		}
		else {
			shader = createRadialShader();
		}
		
		// The local matrix is set on every draw because a cached shader is reused across frames
		// whose parent matrices can differ.
		shader.setLocalMatrix(parentMatrix);
		paint.setShader(shader);
		super.draw(canvas, parentMatrix, parentAlpha);
	}

	@Override
	public String getName() { return name; }

	private LinearGradient createLinearShader() {
		int gradientHash = computeCacheKey();
		LinearGradient shader = linearCache.get(gradientHash);
		if(shader != null) {
			return shader;
		}

		PointF startPoint = this.startPoint.getValue();
		PointF endPoint = this.endPoint.getValue();
		GradientColor gradientColor = this.colorStops.getValue();
		int[] colors = resolveColors(gradientColor.getColors());
		float[] positions = gradientColor.getPositions();
		shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
		linearCache.put(gradientHash, shader);
		return shader;
	}

	private RadialGradient createRadialShader() {
		int gradientHash = computeCacheKey();
		RadialGradient shader = radialCache.get(gradientHash);
		if(shader != null) {
			return shader;
		}

		PointF startPoint = this.startPoint.getValue();
		PointF endPoint = this.endPoint.getValue();
		GradientColor gradientColor = this.colorStops.getValue();
		int[] colors = resolveColors(gradientColor.getColors());
		float[] positions = gradientColor.getPositions();
		float startX = startPoint.x;
		float startY = startPoint.y;
		float endX = endPoint.x;
		float endY = endPoint.y;
		// The radius is the distance from start to end point; for example, start (0,0) and end
		// (3,4) give radius 5.
		float radius = (float) Math.hypot(endX - startX, endY - startY);
		shader = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
		radialCache.put(gradientHash, shader);
		return shader;
	}

	/**
	 * Starts at 17 and multiplies in 31 times each nonzero quantized progress, skipping zeros, so
	 * all-zero progress gives 17. Example with sampleCount 30 and start 0.5, end 0, colors 1:
	 * 17*31*15 = 7905, end is skipped, then 7905*930 = 7351650. The int result is used as the key
	 * in both shader caches.
	 */
	private int computeCacheKey() {
		int startPointProgress = Math.round(startPoint.getProgress() * sampleCount);
		int endPointProgress = Math.round(endPoint.getProgress() * sampleCount);
		int colorProgress = Math.round(colorStops.getProgress() * sampleCount);
		int hash = 17;
		if(startPointProgress != 0) {hash = hash * 31 * startPointProgress;}
		if(endPointProgress != 0) {hash *= 31 * endPointProgress;}
		if(colorProgress != 0) {hash *= 31 * colorProgress;}
		return hash;
	}

	private int[] resolveColors(int[] colors) {
		// Without a color callback, the colors from the keyframe value pass through unchanged.
		if(colorAnimation != null) {
			Integer[] animatedColors = (Integer[])colorAnimation.getValue();
			// Reuse the array when the sizes match, otherwise allocate a new one.
			if(colors.length == animatedColors.length) {
				for(int i = 0; i < colors.length; i++) {
					colors[i] = animatedColors[i];
				}
			} else {
				colors = new int[animatedColors.length];
				for(int i = 0; i < animatedColors.length; i++) {
					colors[i] = animatedColors[i];
				}
			}
		}
		return colors;
	}

	@Override public <T> void setValueCallback(T property, ValueHolder2<T> callback) {
		super.setValueCallback(property, callback);
		// Only EMPTY_INTEGERS drives the color override. Any previous override animation is
		// removed from the layer first, then a new one is added, or the field is cleared for a
		// null callback.
		if(property == Constants2.EMPTY_INTEGERS) {
			if(colorAnimation != null) {
				layer.removeAnimation(colorAnimation);
			}
			if(callback == null) {
				colorAnimation = null;
			} else {
				colorAnimation = new ConstantAnimation<>(callback);
				colorAnimation.addUpdateListener(this);
				layer.addAnimation(colorAnimation);
			}
		}
	}
}
