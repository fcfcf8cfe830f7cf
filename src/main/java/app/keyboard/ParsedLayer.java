/*
 * Holds an ellipse's parsed properties, which are final after construction, and turns them into
 * drawable content. createContent builds an EllipseContent bound to this object, the given
 * controller and the host layer.
 */
package app.keyboard;

import android.graphics.PointF;

/** A parsed ellipse: its name, centre, size, drawing direction and visibility. */
public class ParsedLayer implements ShapeContent3 {
    public final String name;
    public final AnimatableProvider<PointF, PointF> position;
    public final PointKeyframeAnimation size;
    public final boolean reversed;
    /**
     * Only stored and returned here; this class itself draws nothing.
     */
    public final boolean hidden;

    public ParsedLayer(String name, AnimatableProvider<PointF, PointF> position, PointKeyframeAnimation size,
                       boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    @Override
    public TreeNode createContent(Controller controller, AnimationHost layer) {
        // Builds a new content object on each call, and each one reads the same position and size
        // sources.
        return new EllipseContent(controller, layer, this);
    }

    @Override
    public String getName() {
        return name;
    }

    public AnimatableProvider<PointF, PointF> getPosition() {
        return position;
    }

    public PointKeyframeAnimation getSize() {
        return size;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isHidden() {
        return hidden;
    }
}
