package app.keyboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a stroke: nm (name), c (colour), o (opacity), w (width), lc (line ends), lj (corners),
 * ml (miter limit), hd (hidden), d (dashes: [{n: "o" for the offset or a dash/gap, v: length}]).
 */
public class ListParser {
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "c", "o", "w", "lc", "lj", "ml", "hd", "d");
    public static final CompiledSchema DASH_NAMES = CompiledSchema.compile("n", "v");

    public static LayerSpec parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        IntegerKeyframeAnimation color = null;
        IntKeyframeAnimation opacity = null;
        FloatAnimationKeyframes width = null;
        ScaleMode cap = ScaleMode.BUTT;
        AnchorMode join = AnchorMode.MITER;
        float miterLimit = 4f;
        boolean hidden = false;
        List<FloatAnimationKeyframes> dashes = new ArrayList<>();
        FloatAnimationKeyframes dashOffset = null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = AnimatableParsers.parsePathValue(reader, context);
                    break;
                case 2:
                    opacity = AnimatableParsers.parseShapeValue(reader, context);
                    break;
                case 3:
                    width = AnimatableParsers.parseFloatValue(reader, context);
                    break;
                case 4:
                    cap = ScaleMode.forId(reader.nextInt());
                    break;
                case 5:
                    join = AnchorMode.forId(reader.nextInt());
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    FloatAnimationKeyframes offset = parseDashes(reader, context, dashes);
                    if (offset != null) {
                        dashOffset = offset;
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (opacity == null) {
            opacity = new IntKeyframeAnimation(java.util.Collections.singletonList(new Keyframe<>(100)));
        }
        return new LayerSpec(name, dashOffset, dashes, color, opacity, width, cap, join, miterLimit, hidden);
    }

    /** Reads a stroke's dash array into dashes; gives its offset entry, or null when it has none. */
    public static FloatAnimationKeyframes parseDashes(JsonReader2 reader, ParseContext context,
            List<FloatAnimationKeyframes> dashes) throws IOException {
        FloatAnimationKeyframes dashOffset = null;
        reader.beginArray();
        while (reader.hasNext()) {
            String kind = null;
            FloatAnimationKeyframes value = null;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(DASH_NAMES)) {
                    case 0:
                        kind = reader.nextString();
                        break;
                    case 1:
                        value = AnimatableParsers.parseFloatValue(reader, context);
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            if ("o".equals(kind)) {
                dashOffset = value;
            } else if (value != null) {
                dashes.add(value);
            }
        }
        reader.endArray();
        if (dashes.size() == 1) {
            dashes.add(dashes.get(0));
        }
        return dashOffset;
    }
}
