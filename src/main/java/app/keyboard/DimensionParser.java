/*
 * Parses one star or polygon shape object from a JSON reader into a PolystarShape. Each member
 * name is matched against NAMES and its value read into a local; members may come in any order,
 * and a member left out keeps its default of null, 0 or false.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;

/** Reads a star or polygon: nm, sy (type), pt (points), p (centre), r (rotation), or, os, ir, is, hd. */
public class DimensionParser {
    /**
     * The position of each name here is its case number in the switch below, so reordering one
     * means reordering the other.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

    public static PolystarShape parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        int type = 0;
        FloatAnimationKeyframes points = null;
        AnimatableProvider<PointF, PointF> position = null;
        FloatAnimationKeyframes rotation = null;
        FloatAnimationKeyframes outerRadius = null;
        FloatAnimationKeyframes outerRoundedness = null;
        FloatAnimationKeyframes innerRadius = null;
        FloatAnimationKeyframes innerRoundedness = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    type = reader.nextInt();
                    break;
                case 2:
                    // Points, rotation and both roundedness values are read with parseScaledFloat,
                    // but the two radii with parseFloatValue.
                    points = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 3:
                    position = PositionParser.parsePosition(reader, context);
                    break;
                case 4:
                    rotation = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 5:
                    outerRadius = AnimatableParsers.parseFloatValue(reader, context);
                    break;
                case 6:
                    outerRoundedness = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 7:
                    innerRadius = AnimatableParsers.parseFloatValue(reader, context);
                    break;
                case 8:
                    innerRoundedness = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 9:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Unknown names have their value skipped so the reader moves on to the next
                    // member.
                    reader.skipValue();
                    break;
            }
        }
        // The constructor takes inner radius before outer radius and inner roundedness before
        // outer, unlike the order of the names.
        return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius,
                innerRoundedness, outerRoundedness, hidden);
    }
}
