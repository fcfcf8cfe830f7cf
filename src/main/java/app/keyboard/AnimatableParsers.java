/*
 * Builds typed keyframe-animation objects from a JSON stream. Each public factory picks a value
 * parser and a scale factor, passes them to one of the two generic keyframe readers, and wraps the
 * returned list in the matching animation type. Both generic readers delegate to
 * ItemListReader.readItems; they differ only in whether the scale is fixed at 1.0 or supplied by
 * the caller. Display-density scaling is requested only by the float factory (when asked), the
 * color factory and the text factory.
 */
package app.keyboard;

import java.io.IOException;
import java.util.List;

public class AnimatableParsers {
    public static FloatAnimationKeyframes parseFloatValue(JsonReader2 reader, ParseContext context) throws IOException {
        // Always requests density scaling, so a JSON value of 2 on a display with density 3 is
        // read with a factor of 3.
        return parseScaledFloat(reader, context, true);
    }

    public static FloatAnimationKeyframes parseScaledFloat(JsonReader2 reader, ParseContext context, boolean scaleDensity) throws IOException {
        // When scaleDensity is false the factor is 1.0, so the value parser's output is read with
        // no scaling.
        return new FloatAnimationKeyframes(parseKeyframesScaled(reader, scaleDensity ? DrawUtils.getDisplayDensity() : 1.0f, context, FloatParser.INSTANCE));
    }

    public static IntKeyframeAnimation parseShapeValue(JsonReader2 reader, ParseContext context) throws IOException {
        // Goes through parseKeyframes, so the scale passed on is 1.0 regardless of display
        // density.
        return new IntKeyframeAnimation(parseKeyframes(reader, context, IntegerScaler.INSTANCE));
    }

    public static PointKeyframeAnimation parseColorValue(JsonReader2 reader, ParseContext context) throws IOException {
        return new PointKeyframeAnimation(parseKeyframesScaled(reader, DrawUtils.getDisplayDensity(), context, PointFValueParser.INSTANCE));
    }

    public static AnimatableGradient parseGradientValue(JsonReader2 reader, ParseContext context) throws IOException {
        return new AnimatableGradient(parseKeyframes(reader, context, PointReader.INSTANCE));
    }

    public static PathKeyframeAnimator parseTextValue(JsonReader2 reader, ParseContext context) throws IOException {
        return new PathKeyframeAnimator(parseKeyframesScaled(reader, DrawUtils.getDisplayDensity(), context, ShapeDataParser.INSTANCE));
    }

    public static AnimatableVector parseVectorValue(JsonReader2 reader, ParseContext context) throws IOException {
        return new AnimatableVector(parseKeyframes(reader, context, VectorParser.INSTANCE));
    }

    public static IntegerKeyframeAnimation parsePathValue(JsonReader2 reader, ParseContext context) throws IOException {
        return new IntegerKeyframeAnimation(parseKeyframes(reader, context, ColorParser.INSTANCE));
    }

    public static ValueAnimation parseIndexedValue(JsonReader2 reader, ParseContext context, int value) throws IOException {
        // A new GradientColorReader is built on each call with the caller's int, unlike the other
        // factories, which reuse a shared parser instance.
        return new ValueAnimation(parseKeyframes(reader, context, new GradientColorReader(value)));
    }

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader2 reader, ParseContext context, ValueParser<T> valueParser) throws IOException {
        // Same as parseKeyframesScaled with a scale of exactly 1.0.
        return ItemListReader.readItems(reader, context, 1.0f, valueParser);
    }

    public static <T> List<Keyframe<T>> parseKeyframesScaled(JsonReader2 reader, float scale, ParseContext context, ValueParser<T> valueParser) throws IOException {
        return ItemListReader.readItems(reader, context, scale, valueParser);
    }
}
