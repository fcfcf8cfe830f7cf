/*
 * Parses a gradient stroke's fields into a ShapeParams. It loops over the keys, maps each one
 * through selectName to its index in NAMES, reads the value with the matching parser and skips
 * keys it doesn't know. The nested g object goes to readGradient, where p must come before k
 * because the stop parser is given the colour count. Fields that are absent stay null, false or 0,
 * except opacity, which falls back to a single fixed keyframe.
 */
package app.keyboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a gradient stroke: nm, g ({p: colour count, k: stops}), o, w, s (start), e (end), t (1 linear,
 * 2 radial), lc, lj, ml, hd, d (dashes as a stroke's).
 */
public class ConfigLoader {
    /**
     * The case numbers in parse are positions in this list, so reordering or inserting names
     * changes which branch each key reaches.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "g", "o", "w", "s", "e", "t", "lc", "lj", "ml", "hd", "d");
    public static final CompiledSchema GRADIENT_NAMES = CompiledSchema.compile("p", "k");

    public static ShapeParams parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        ValueAnimation color = null;
        IntKeyframeAnimation opacity = null;
        FloatAnimationKeyframes width = null;
        PointKeyframeAnimation start = null;
        PointKeyframeAnimation end = null;
        GradientKind kind = null;
        ScaleMode cap = null;
        AnchorMode join = null;
        float miterLimit = 0f;
        boolean hidden = false;
        List<FloatAnimationKeyframes> dashes = new ArrayList<>();
        FloatAnimationKeyframes dashOffset = null;
        // parse never calls beginObject or endObject, so the caller must open the object before
        // calling it and close it afterwards.
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = readGradient(reader, context);
                    break;
                case 2:
                    opacity = AnimatableParsers.parseShapeValue(reader, context);
                    break;
                case 3:
                    width = AnimatableParsers.parseFloatValue(reader, context);
                    break;
                case 4:
                    start = AnimatableParsers.parseColorValue(reader, context);
                    break;
                case 5:
                    end = AnimatableParsers.parseColorValue(reader, context);
                    break;
                case 6:
                    // Each id is turned into its enum constant by that enum's forId.
                    kind = GradientKind.forId(reader.nextInt());
                    break;
                case 7:
                    cap = ScaleMode.forId(reader.nextInt());
                    break;
                case 8:
                    join = AnchorMode.forId(reader.nextInt());
                    break;
                case 9:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    // parseDashes appends entries to dashes and returns an offset only when it
                    // finds one; a null keeps any offset already read.
                    FloatAnimationKeyframes offset = ListParser.parseDashes(reader, context, dashes);
                    if (offset != null) {
                        dashOffset = offset;
                    }
                    break;
                default:
                    // Unknown keys are skipped whole, which keeps the reader positioned on the
                    // next name.
                    reader.skipValue();
                    break;
            }
        }
        if (opacity == null) {
            // With no o field, opacity becomes a single keyframe holding 100, so it never changes
            // over time.
            opacity = new IntKeyframeAnimation(java.util.Collections.singletonList(new Keyframe<>(100)));
        }
        return new ShapeParams(name, kind, color, opacity, start, end, width, cap, join, miterLimit, dashes, dashOffset, hidden);
    }

    /** Reads {p: number of colours, k: the stops}. */
    public static ValueAnimation readGradient(JsonReader2 reader, ParseContext context) throws IOException {
        // -1 stands for p not yet read; if k comes before p, parseIndexedValue receives -1.
        int points = -1;
        ValueAnimation color = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(GRADIENT_NAMES)) {
                case 0:
                    points = reader.nextInt();
                    break;
                case 1:
                    color = AnimatableParsers.parseIndexedValue(reader, context, points);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Unlike parse, readGradient opens and closes its own object, so the caller hands it the
        // reader positioned on the g value.
        reader.endObject();
        return color;
    }
}
