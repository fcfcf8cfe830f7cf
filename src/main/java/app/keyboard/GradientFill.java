/*
 * Holds a gradient fill exactly as parsed. The kind picks a linear or radial gradient, and the
 * colour, opacity and the two points are keyframed values. The fill rule and hidden flag are
 * fixed. Only the name goes through the ShapeContent3 interface, and everything else is read from
 * the public final fields.
 */
package app.keyboard;

import android.graphics.Path;

/** A parsed gradient fill: name, kind, colours, opacity, start and end point, fill rule, hidden flag. */
public class GradientFill implements ShapeContent3 {
    public final String name;
    public final GradientKind gradientType;
    public final Path.FillType fillType;
    public final ValueAnimation gradientColor;
    public final IntKeyframeAnimation opacity;
    public final PointKeyframeAnimation startPoint;
    public final PointKeyframeAnimation endPoint;
    public final boolean hidden;

    public GradientFill(String name, GradientKind gradientType, Path.FillType fillType, ValueAnimation gradientColor,
                        IntKeyframeAnimation opacity, PointKeyframeAnimation startPoint, PointKeyframeAnimation endPoint,
                        boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.hidden = hidden;
    }

    @Override
    public String getName() {
        return name;
    }
}
