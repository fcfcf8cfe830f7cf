/*
 * Builds a trim entry from one JSON object by matching each key against NAMES and reading its
 * value into a local, then passing all six to a SearchEntry. Keys may come in any order, and a key
 * that is left out keeps its starting value: null, or false for hidden.
 */
package app.keyboard;

import java.io.IOException;

/** Reads a trim: nm (name), s (start), e (end), o (offset), m (1 together, 2 each path), hd (hidden). */
public class ShapeParser4 {
    /**
     * The order here is the contract with the switch below: "s" is case 0 through "hd" as case 5,
     * so reordering these names changes which field each key fills.
     */
    public static final CompiledSchema NAMES = CompiledSchema.compile("s", "e", "o", "nm", "m", "hd");

    public static SearchEntry parseShape(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        FillType kind = null;
        FloatAnimationKeyframes start = null;
        FloatAnimationKeyframes end = null;
        FloatAnimationKeyframes offset = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            // Any index other than 0 to 5 falls to default, whose skipValue consumes the whole
            // value so the reader stays lined up on the next key.
            switch (reader.selectName(NAMES)) {
                case 0:
                    start = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 1:
                    end = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 2:
                    offset = AnimatableParsers.parseScaledFloat(reader, context, false);
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    // The "m" value is read as an int and mapped through FillType.forId.
                    kind = FillType.forId(reader.nextInt());
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new SearchEntry(name, kind, start, end, offset, hidden);
    }
}
