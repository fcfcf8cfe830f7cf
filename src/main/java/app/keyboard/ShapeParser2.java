/*
 * Reads the fields of a gradient fill object key by key into local values and builds a
 * GradientFill from them. The caller must have opened the object and must close it, since parse
 * reads names only until hasNext is false.
 */
package app.keyboard;

import android.graphics.Path;

import java.io.IOException;

/** Reads a gradient fill: nm, g ({p, k}), o, t (1 linear, 2 radial), s (start), e (end), r (fill rule), hd. */
public class ShapeParser2 {
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "g", "o", "t", "s", "e", "r", "hd");

    public static GradientFill parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        ValueAnimation color = null;
        IntKeyframeAnimation opacity = null;
        GradientKind kind = null;
        PointKeyframeAnimation start = null;
        PointKeyframeAnimation end = null;
        Path.FillType fillType = Path.FillType.WINDING;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = ConfigLoader.readGradient(reader, context);
                    break;
                case 2:
                    opacity = AnimatableParsers.parseShapeValue(reader, context);
                    break;
                case 3:
                    kind = GradientKind.forId(reader.nextInt());
                    break;
                case 4:
                    start = AnimatableParsers.parseColorValue(reader, context);
                    break;
                case 5:
                    end = AnimatableParsers.parseColorValue(reader, context);
                    break;
                case 6:
                    // r of 1 means WINDING; any other number, 2 for example, means EVEN_ODD.
                    // Without an r key the WINDING default stays.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                // Unknown keys are skipped, so extra fields do not stop parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // A missing o becomes a single keyframe of 100, so GradientFill always gets an opacity;
        // the name, colour, kind and both points stay null when their keys are absent.
        if (opacity == null) {
            opacity = new IntKeyframeAnimation(java.util.Collections.singletonList(new Keyframe<>(100)));
        }
        return new GradientFill(name, kind, fillType, color, opacity, start, end, hidden);
    }
}
