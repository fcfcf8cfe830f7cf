/*
 * Reads one JSON object into a KeyboardItem. It starts from defaults (null name, index 0, no
 * shape, not hidden) and overwrites each value when its key appears.
 */
package app.keyboard;

import java.io.IOException;

/** Reads a path shape: nm (name), ind (index), ks (path data), hd (hidden). */
public class ToggleParser {
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "ind", "ks", "hd");

    public static KeyboardItem parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        int index = 0;
        PathKeyframeAnimator shape = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            // selectName yields the key's position in NAMES, so the case numbers follow the
            // compile order nm, ind, ks, hd, and reordering either list breaks the mapping.
            // Unknown keys have their values skipped, which leaves the reader at the next name.
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    index = reader.nextInt();
                    break;
                case 2:
                    shape = AnimatableParsers.parseTextValue(reader, context);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new KeyboardItem(name, index, shape, hidden);
    }
}
