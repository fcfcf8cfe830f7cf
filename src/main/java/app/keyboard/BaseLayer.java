/*
 * Strokes the paths of earlier sibling shapes with animated opacity, width and dash pattern. The
 * constructor takes the animation of each keyframe description, registers it with the host layer
 * and listens to it, so any value change calls controller.invalidateSelf. connect gathers the path
 * providers that come before this stroke. draw maps each path through the parent matrix and
 * strokes it, with the width and dashes scaled by that matrix.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A stroke: draws the paths of the shapes before it in its group with its paint, width, line ends,
 * corners, dashes and opacity. Subclasses set the paint's colour or shader.
 */
public abstract class BaseLayer implements Renderable, ContentItem, GestureHandler {
    public final Controller controller;
    public final AnimationHost layer;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final List<PathProvider> paths = new ArrayList<>();
    public final BaseKeyframeAnimation<?, Float> widthAnimation;
    public final BaseKeyframeAnimation<?, Integer> opacityAnimation;
    public final List<BaseKeyframeAnimation<?, Float>> dashAnimations = new ArrayList<>();
    public final BaseKeyframeAnimation<?, Float> dashOffsetAnimation;
    public final float[] dashes;

    public BaseLayer(Controller controller, AnimationHost layer, Paint.Cap cap, Paint.Join join, float miterLimit,
                     IntKeyframeAnimation opacity, FloatAnimationKeyframes width,
                     List<FloatAnimationKeyframes> dashPattern, FloatAnimationKeyframes dashOffset) {
        this.controller = controller;
        this.layer = layer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        opacityAnimation = opacity.getAnimatableValue();
        widthAnimation = width.getAnimatableValue();
        dashOffsetAnimation = dashOffset == null ? null : dashOffset.getAnimatableValue();
        // A null dashPattern leaves no dash animations, so the stroke is solid.
        for (int i = 0; dashPattern != null && i < dashPattern.size(); i++) {
            dashAnimations.add(dashPattern.get(i).getAnimatableValue());
        }
        // The interval array is allocated once here and refilled on each draw.
        dashes = new float[dashAnimations.size()];
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(widthAnimation);
        layer.addAnimation(dashOffsetAnimation);
        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        // The dash offset is optional, so a listener is added only when it is present.
        if (dashOffsetAnimation != null) {
            dashOffsetAnimation.addUpdateListener(this);
        }
        for (BaseKeyframeAnimation<?, Float> dash : dashAnimations) {
            layer.addAnimation(dash);
            dash.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        controller.invalidateSelf();
    }

    /** Takes the paths of the shapes listed before it in its group. */
    @Override
    public void connect(List<TreeNode> contentsAfter, List<TreeNode> contentsBefore) {
        paths.clear();
        for (TreeNode content : contentsBefore) {
            // Other strokes are left out so that a stroke never draws another stroke's paths. Only
            // contentsBefore counts, so the order of items in the group decides what gets stroked.
            if (content instanceof PathProvider && !(content instanceof BaseLayer)) {
                paths.add((PathProvider) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Opacity is a percentage combined with the parent alpha of 0..255: a parent of 255 and
        // opacity 50 give 127.5, cast to 127. The clamp below keeps out-of-range results inside
        // 0..255.
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        // The width grows with the matrix scale, and a width of zero or less skips drawing
        // entirely.
        paint.setStrokeWidth(widthAnimation.getValue() * scaleOf(parentMatrix));
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        applyDashes(parentMatrix);
        for (PathProvider provider : paths) {
            // Each provider's path is copied into the shared scratch path before it is
            // transformed, so the provider's own path keeps its coordinates.
            path.set(provider.getPath());
            path.transform(parentMatrix);
            canvas.drawPath(path, paint);
        }
    }

    private void applyDashes(Matrix parentMatrix) {
        if (dashAnimations.isEmpty()) {
            return;
        }
        float scale = scaleOf(parentMatrix);
        for (int i = 0; i < dashes.length; i++) {
            // a zero dash would draw nothing: keep it a hair long
            dashes[i] = Math.max(dashAnimations.get(i).getValue(), 0.01f) * scale;
        }
        float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
        // DashPathEffect needs at least two intervals; with fewer, any earlier effect is cleared.
        // Example: dashes of 4 and 2 at scale 2 become intervals 8 and 4.
        paint.setPathEffect(dashes.length >= 2 ? new DashPathEffect(dashes, offset) : null);
    }

    private static float scaleOf(Matrix matrix) {
        // Maps the unit x vector and measures its length, so rotation leaves the result unchanged
        // and a uniform scale of 3 gives 3. Only the x axis is measured.
        float[] points = {0, 0, 1f, 0};
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix, boolean includeParents) {
        // Reuses the same scratch path as draw. The union of the transformed paths is widened on
        // every side by half the unscaled stroke width.
        path.reset();
        for (PathProvider provider : paths) {
            path.addPath(provider.getPath(), parentMatrix);
        }
        path.computeBounds(rect, false);
        float half = widthAnimation.getValue() / 2f;
        bounds.set(rect.left - half, rect.top - half, rect.right + half, rect.bottom + half);
    }

    @Override
    public void dispatch(NavigationPath keyPath, int depth, List<NavigationPath> accumulator, NavigationPath partial) {
        // Matches when the key path ends with this stroke's name at this depth, and registers this
        // stroke as the handler.
        if (keyPath.matchesEnd(getName(), depth)) {
            accumulator.add(partial.appendPart(getName()).withHandler(this));
        }
    }

    @Override
    public <T> void bind(T property, ValueHolder2<T> callback) {
        addValueCallback(property, callback);
    }

    /** A value set from outside for the stroke's opacity or width. */
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, ValueHolder2<T> callback) {
        // Properties are compared by identity. Only INT_TWO1 is routed, to the opacity animation,
        // and every other property is ignored.
        if (property == Constants2.INT_TWO1) {
            opacityAnimation.setValueCallback((ValueHolder2) callback);
        }
    }

    public <T> void setValueCallback(T property, ValueHolder2<T> callback) {
        addValueCallback(property, callback);
    }
}
