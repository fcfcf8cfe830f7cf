/*
 * Holds a fill exactly as it was read from the file, with final fields. Each createContent call
 * makes a new FillContent with its own animations for the given controller and layer.
 */
package app.keyboard;

import android.graphics.Path;

/** A parsed fill: name, colour, opacity, fill rule and hidden flag. */
public class FillShape implements ShapeContent3 {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final IntegerKeyframeAnimation color;
    public final IntKeyframeAnimation opacity;
    public final boolean hidden;

    public FillShape(String name, boolean fillEnabled, Path.FillType fillType, IntegerKeyframeAnimation color,
                     IntKeyframeAnimation opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public TreeNode createContent(Controller controller, AnimationHost layer) {
        // The content takes the name, hidden flag, fill rule, colour and opacity from this shape.
        return new FillContent(controller, layer, this);
    }

    @Override
    public String getName() {
        return name;
    }
}
