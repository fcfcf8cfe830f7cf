/*
 * Draws a tree of layers. setProgress turns the animation's progress into a frame, updates
 * visibility and passes the progress on to the layer's animations and children. draw skips hidden
 * or inactive layers, fills the solid colour with its alpha scaled by the parent's, draws any
 * shape contents and then the children. Changes in visibility, activity or bound values ask the
 * controller to redraw.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawn layer: follows the animation's progress, shows itself only between its in and out
 * frames, draws its solid colour (if any) and then its child layers.
 */
public class AnimationHost implements ContentItem {
    public final Controller controller;
    public final AnimationLayer layerModel;
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public final List<AnimationHost> children = new ArrayList<>();
    public final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch matrix reused on every draw and overwritten with the parent matrix each time, so
     * drawing allocates nothing.
     */
    public final Matrix matrix = new Matrix();
    public final RectF rect = new RectF();
    public BaseKeyframeAnimation<?, Float> state;
    public boolean active = true;
    public boolean visible = true;
    /** A shape layer's contents, drawn over its solid colour. */
    public ShapeGroup contentGroup;
    /** The layer's transform (none is read from the layer: it stays still); a text layer takes its opacity. */
    public final TransformBuilder transform = new TransformBuilder(new AnimatedTransform());

    public AnimationHost(Controller controller, AnimationLayer layerModel) {
        this.controller = controller;
        this.layerModel = layerModel;
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setColor(layerModel.solidColor);
        if (!layerModel.shapes.isEmpty()) {
            contentGroup = new ShapeGroup(controller, this, new TokenPart(layerModel.name, layerModel.shapes, false));
            contentGroup.connect(new ArrayList<TreeNode>(), new ArrayList<TreeNode>());
        }
    }

    public static void setActive(AnimationHost host, boolean active) {
        // Redraws only on an actual change, so repeated calls with the same value cost nothing.
        if (host.active != active) {
            host.active = active;
            host.controller.invalidateSelf();
        }
    }

    public static BaseKeyframeAnimation<?, Float> getState(AnimationHost host) {
        return host.state;
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        // Null animations are ignored, so a property that was not given can be passed in without a
        // check.
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void removeAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.remove(animation);
    }

    public void addChild(AnimationHost child) {
        children.add(child);
    }

    public void setProgress(float progress) {
        ParseContext composition = layerModel.getComposition();
        // The frame follows linearly from progress: with start frame 10 and 60 frames, progress
        // 0.5 gives frame 40, and the layer shows when inFrame <= 40 <= outFrame, both ends
        // included.
        float frame = composition.getStartFrame() + progress * composition.getDurationFrames();
        boolean nowVisible = frame >= layerModel.inFrame && frame <= layerModel.outFrame;
        if (nowVisible != visible) {
            visible = nowVisible;
            controller.invalidateSelf();
        }
        // Animations and children get the progress even while the layer is hidden, so their values
        // are current when it shows again.
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setProgress(progress);
        }
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!visible || !active) {
            return;
        }
        matrix.set(parentMatrix);
        drawLayer(canvas, matrix, parentAlpha);
    }

    /** Draws what the layer holds; a text layer draws its text instead. */
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        drawContent(canvas, parentMatrix, parentAlpha);
    }

    public void drawContent(Canvas canvas, Matrix drawMatrix, int parentAlpha) {
        if (Color.alpha(layerModel.solidColor) != 0) {
            // Worked example: colour alpha 200 under parent alpha 128 gives 200 * 128 / 255 = 100
            // in integer arithmetic.
            solidPaint.setAlpha(Color.alpha(layerModel.solidColor) * parentAlpha / 255);
            // save and restore keep the concat from reaching the contents and children drawn next,
            // which apply the matrix themselves.
            canvas.save();
            canvas.concat(drawMatrix);
            canvas.drawRect(0, 0, layerModel.solidWidth, layerModel.solidHeight, solidPaint);
            canvas.restore();
        }
        if (contentGroup != null) {
            contentGroup.draw(canvas, drawMatrix, parentAlpha);
        }
        // Children are drawn from last to first, so the first child added ends up on top.
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).draw(canvas, drawMatrix, parentAlpha);
        }
    }

    public void computeBounds(RectF bounds, Matrix refToGlobalMatrix, boolean forLayout) {
        // Bounds cover only the solid rectangle mapped through the given matrix; contents and
        // children are not included, and forLayout is not read.
        bounds.set(0, 0, layerModel.solidWidth, layerModel.solidHeight);
        refToGlobalMatrix.mapRect(bounds);
    }

    public void getBounds(RectF bounds, Matrix parentMatrix, boolean applyParents) {
        computeBounds(bounds, parentMatrix, applyParents);
    }

    /** A value set from outside for one of the layer's properties. */
    public <T> void bind(T property, ValueHolder2<T> callback) {
        transform.bindValue(property, callback);
    }

    @Override
    public void onValueChanged() {
        controller.invalidateSelf();
    }
}
