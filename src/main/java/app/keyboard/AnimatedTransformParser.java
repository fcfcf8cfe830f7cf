/*
 * Reads a transform from JSON into an AnimatedTransform, matching each member name against a
 * compiled schema and passing its value to the parser for that property. The transform may be its
 * own object or, when the reader is not at an object start, members read straight from the
 * enclosing object, which the caller then opens and closes. Unknown members are skipped, and
 * properties that never appear reach the constructor as null.
 */
package app.keyboard;

import java.io.IOException;

/** Reads a transform: a (anchor), p (position), s (scale), r/rz (rotation), o (opacity), so, eo, sk, sa. */
public class AnimatedTransformParser {
    /**
     * selectName returns the index in this list and the switch cases rely on it, so rz is 3 and r
     * is 4.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");

    public static AnimatedTransform parse(JsonReader2 reader, ParseContext context) throws IOException {
        PointKeyframes anchor = null;
        AnimatableProvider<android.graphics.PointF, android.graphics.PointF> position = null;
        AnimatableGradient scale = null;
        FloatAnimationKeyframes rotation = null;
        IntKeyframeAnimation opacity = null;
        FloatAnimationKeyframes startOpacity = null;
        FloatAnimationKeyframes endOpacity = null;
        FloatAnimationKeyframes skew = null;
        FloatAnimationKeyframes skewAngle = null;
        boolean object = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (object) {
            reader.beginObject();
        }
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    // The anchor is an object whose k member holds the keyframes; its other
                    // members are skipped.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if ("k".equals(reader.nextName())) {
                            anchor = PositionParser.parseShapes(reader, context);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = PositionParser.parsePosition(reader, context);
                    break;
                case 2:
                    scale = AnimatableParsers.parseGradientValue(reader, context);
                    break;
                case 3:
                    // rz is read into the same rotation field as r, so if both appear the later
                    // one in the JSON wins.
                    context.addWarning("3D rotation is not supported");
                    rotation = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 4:
                    rotation = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 5:
                    // Opacity alone is read as integer keyframes; the start and end opacities,
                    // skew and skew angle are floats.
                    opacity = AnimatableParsers.parseShapeValue(reader, context);
                    break;
                case 6:
                    startOpacity = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 7:
                    endOpacity = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 8:
                    skew = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 9:
                    skewAngle = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (object) {
            reader.endObject();
        }
        // The argument order differs from the declarations: skew comes before the start and end
        // opacities.
        return new AnimatedTransform(anchor, position, scale, rotation, opacity, skew, startOpacity, endOpacity, skewAngle);
    }
}
