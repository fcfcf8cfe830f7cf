/*
 * Draws a named layer through BaseLayer. The spec supplies the stroke cap, join, miter limit,
 * opacity, width and dash. The paint color follows a keyframe animation, and an optional color
 * filter can be installed through a value callback. The constructor registers the color animation
 * with the host and subscribes this layer to its updates. Each draw copies the current animated
 * values onto the paint before the base class renders.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class ShapeLayer extends BaseLayer {
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final boolean hidden;
    public final AnimationHost layer;
    public final String name;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

    public ShapeLayer(Controller controller, AnimationHost layer, LayerSpec spec) {
        super(controller, layer, spec.getCapType().toCap(), spec.getJoinType().toJoin(), spec.getMiterLimit(), spec.getOpacity(), spec.getWidth(), spec.getDashPattern(), spec.getDashOffset());
        this.layer = layer;
        this.name = spec.getName();
        this.hidden = spec.isHidden();
        this.colorAnimation = spec.getColor().createAnimation();
        this.colorAnimation.addUpdateListener(this);
        layer.addAnimation(this.colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int alpha) {
        // A hidden layer skips drawing entirely, including the paint updates.
        if (!this.hidden) {
            // Color and filter are set before super.draw so that the base drawing uses this
            // frame's values.
            this.paint.setColor(((IntegerEvaluator) this.colorAnimation).getIntValue());
            BaseKeyframeAnimation filterAnimation = this.colorFilterAnimation;
            if (filterAnimation != null) {
                this.paint.setColorFilter((ColorFilter) filterAnimation.getValue());
            }

            super.draw(canvas, matrix, alpha);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public <T> void addValueCallback(T property, ValueHolder2<T> callback) {
        super.addValueCallback(property, callback);
        // Properties are matched by reference identity against the constants, so only those exact
        // instances take effect.
        if (property == Constants2.INT_TWO1) {
            this.colorAnimation.setValueCallback((ValueHolder2) callback);
        } else if (property == Constants2.NO_FILTER) {
            // The old filter animation is unregistered from the host before it is replaced, so the
            // host does not keep driving it.
            BaseKeyframeAnimation previous = this.colorFilterAnimation;
            if (previous != null) {
                this.layer.removeAnimation(previous);
            }

            // A null callback removes the filter animation, and draw then stops setting a filter.
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new ConstantAnimation(callback);
                this.colorFilterAnimation.addUpdateListener(this);
                this.layer.addAnimation(this.colorAnimation);
            }
        }

    }
}
