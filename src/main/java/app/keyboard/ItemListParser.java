/*
 * Reads one fill object key by key and builds a FillShape. The precompiled name table makes
 * selectName return each key's index, and unknown keys are skipped. Keys may come in any order,
 * and a missing key keeps its default.
 */
package app.keyboard;

import android.graphics.Path;

import java.io.IOException;

/** Reads a fill: nm (name), c (colour), o (opacity), fillEnabled, r (1 winding, 2 even-odd), hd (hidden). */
public class ItemListParser {
    /**
     * Each name's index in this table is its case number in the switch below, so the two orders
     * must match.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "c", "o", "fillEnabled", "r", "hd");

    public static FillShape parseItems(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        IntegerKeyframeAnimation color = null;
        IntKeyframeAnimation opacity = null;
        boolean fillEnabled = false;
        int fillRule = 1;
        boolean hidden = false;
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
                    fillEnabled = reader.nextBoolean();
                    break;
                case 4:
                    fillRule = reader.nextInt();
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Without an o key, the opacity is a single fixed keyframe of 100, which is fully opaque.
        if (opacity == null) {
            opacity = new IntKeyframeAnimation(java.util.Collections.singletonList(new Keyframe<>(100)));
        }
        // Any rule other than 2, including a missing r, gives winding.
        Path.FillType fillType = fillRule == 2 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
        return new FillShape(name, fillEnabled, fillType, color, opacity, hidden);
    }
}
