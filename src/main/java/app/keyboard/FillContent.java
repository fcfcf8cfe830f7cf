/*
 * Draws one fill of an animation layer. The constructor turns the parsed colour and opacity
 * keyframes into animations registered on the layer. connect collects the path-giving contents
 * that come before the fill, and draw merges their paths under the parent matrix and paints them
 * in one pass. A change to either animation reaches onValueChanged, which asks the controller to
 * redraw. getBounds rebuilds the same merged path to measure it, so draw and getBounds share the
 * path field and must not run at the same time.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Fills the paths of the shapes before it in its group with its colour and opacity. */
public class FillContent implements Renderable, ContentItem, GestureHandler {
    public final Controller controller;
    public final String name;
    public final boolean hidden;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final List<PathProvider> paths = new ArrayList<>();
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;

    public FillContent(Controller controller, AnimationHost layer, FillShape fill) {
        this.controller = controller;
        name = fill.getName();
        hidden = fill.hidden;
        paint.setStyle(Paint.Style.FILL);
        path.setFillType(fill.fillType);
        // Either value can be absent: with no colour, draw skips the fill entirely, and with no
        // opacity it counts as 100.
        colorAnimation = fill.color == null ? null : fill.color.getAnimatableValue();
        opacityAnimation = fill.opacity == null ? null : fill.opacity.getAnimatableValue();
        if (colorAnimation != null) {
            // Adding the animation to the layer lets the layer drive its progress, and the
            // listener turns each change into a redraw.
            colorAnimation.addUpdateListener(this);
            layer.addAnimation(colorAnimation);
        }
        if (opacityAnimation != null) {
            opacityAnimation.addUpdateListener(this);
            layer.addAnimation(opacityAnimation);
        }
    }

    @Override
    public void onValueChanged() {
        controller.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    /** Takes the paths of the shapes listed before it in its group. */
    @Override
    public void connect(List<TreeNode> contentsAfter, List<TreeNode> contentsBefore) {
        // The list is cleared first so that a repeated connect does not add the same providers
        // twice.
        paths.clear();
        for (TreeNode content : contentsBefore) {
            if (content instanceof PathProvider) {
                paths.add((PathProvider) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden || colorAnimation == null) {
            return;
        }
        paint.setColor(colorAnimation.getValue());
        int opacity = opacityAnimation == null ? 100 : opacityAnimation.getValue();
        // Parent alpha (0..255) and opacity (0..100) multiply. With parentAlpha 255 and opacity
        // 50, this gives 255/255*50/100*255 = 127.5, which is truncated to 127.
        int alpha = (int) (parentAlpha / 255f * opacity / 100f * 255);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        // The merged path is rebuilt on every draw because the providers' paths and the matrix may
        // have changed since the last frame.
        path.reset();
        for (PathProvider provider : paths) {
            path.addPath(provider.getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void getBounds(RectF bounds, Matrix parentMatrix, boolean includeParents) {
        path.reset();
        for (PathProvider provider : paths) {
            path.addPath(provider.getPath(), parentMatrix);
        }
        path.computeBounds(bounds, false);
        // computeBounds with exact=false measures the control-point box, and that box is then
        // widened by one on every side.
        bounds.set(bounds.left - 1, bounds.top - 1, bounds.right + 1, bounds.bottom + 1);
    }

    @Override
    public void dispatch(NavigationPath keyPath, int depth, List<NavigationPath> accumulator, NavigationPath partial) {
        if (keyPath.matchesEnd(getName(), depth)) {
            accumulator.add(partial.appendPart(getName()).withHandler(this));
        }
    }

    /** A value set from outside for the fill's opacity. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> void bind(T property, ValueHolder2<T> callback) {
        // Only the opacity can be overridden, and only when an opacity animation exists. The
        // property is matched by identity, and any other property is ignored.
        if (property == Constants2.INT_TWO1 && opacityAnimation != null) {
            opacityAnimation.setValueCallback((ValueHolder2<Integer>) callback);
        }
    }
}
