/*
 * Builds a RectShape from one JSON object of an animation. Properties are read in any order, and
 * animated values are handed to the position and value parsers.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;

/** Reads a rectangle: nm (name), p (centre), s (size), r (corner roundness), hd (hidden). */
public class PathDataReader {
    /**
     * The order matters: selectName returns the position in this list, which must match switch
     * cases 0 to 4.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "p", "s", "r", "hd");

    public static RectShape parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        AnimatableProvider<PointF, PointF> position = null;
        PointKeyframeAnimation size = null;
        FloatAnimationKeyframes roundness = null;
        // Properties absent from the JSON stay null, and hidden defaults to false.
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = PositionParser.parsePosition(reader, context);
                    break;
                case 2:
                    // The size is read by parseColorValue, which returns the point keyframes that
                    // RectShape takes.
                    size = AnimatableParsers.parseColorValue(reader, context);
                    break;
                case 3:
                    roundness = AnimatableParsers.parseFloatValue(reader, context);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Unknown names have their value skipped, so the reader stays lined up on the
                    // next property.
                    reader.skipValue();
                    break;
            }
        }
        return new RectShape(name, position, size, roundness, hidden);
    }
}
