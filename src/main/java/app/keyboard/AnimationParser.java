/*
 * Turns one JSON keyframe into a Keyframe. Member names are matched against a compiled schema,
 * values go through the given value parser with the scale, and the easing points become an
 * interpolator. Easing control points are read unscaled, while path control points use the scale.
 * The end frame is passed as null.
 */
package app.keyboard;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.io.IOException;

/**
 * Reads one keyframe: t (start frame), s and e (start and end value), o and i (the easing curve's
 * control points), h (1 = hold the start value), to and ti (control points of a moving point's path).
 * A value that is not animated is read as one static keyframe.
 */
public class AnimationParser {
    /**
     * The switch relies on this order: t is 0 and ti is 7.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("t", "s", "e", "o", "i", "h", "to", "ti");
    public static final Interpolator LINEAR = new LinearInterpolator();

    public static <T> Keyframe<T> parse(JsonReader2 reader, ParseContext context, float scale,
                                        ValueParser<T> valueParser, boolean animated) throws IOException {
        // Without animation the reader is at the bare value rather than a keyframe object, so no
        // object is opened.
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        PointF out = null;
        PointF in = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    out = ColorPointParser.parsePoint(reader, 1f);
                    break;
                case 4:
                    in = ColorPointParser.parsePoint(reader, 1f);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = ColorPointParser.parsePoint(reader, scale);
                    break;
                case 7:
                    pathCp2 = ColorPointParser.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        Interpolator interpolator;
        if (hold) {
            // Setting the end to the start means the value stays at the start value for the whole
            // keyframe, whatever the easing.
            endValue = startValue;
            interpolator = LINEAR;
        } else if (out != null && in != null) {
            // A curve needs both points; only x is clamped, so out (1.4, 0.2) and in (0.3, 1.2)
            // give control points (1, 0.2) and (0.3, 1.2).
            interpolator = new PathInterpolator(clamp(out.x), out.y, clamp(in.x), in.y);
        } else {
            interpolator = LINEAR;
        }
        Keyframe<T> keyframe = new Keyframe<>(context, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /**
     * Limits to -1..1: 1.4 becomes 1, -3 becomes -1, and 0.4 stays.
     */
    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
