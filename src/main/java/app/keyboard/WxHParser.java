/*
 * Reads one JSON object into a TokenPart. The name and hidden flag come straight from their keys,
 * and the it array is read element by element into content models, dropping any element for which
 * the value parser returns null. A group with no it key gets an empty list, and keys outside the
 * schema have their values skipped.
 */
package app.keyboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads a group: nm (name), hd (hidden), it (its contents). */
public class WxHParser {
    public static final CompiledSchema NAMES = CompiledSchema.compile("nm", "hd", "it");

    public static TokenPart parse(JsonReader2 reader, ParseContext context) throws IOException {
        String name = null;
        boolean hidden = false;
        List<ContentModel> items = new ArrayList<>();
        while (reader.hasNext()) {
            // Case numbers are positions in NAMES (nm, hd, it), so the order there and the order
            // here must match.
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    hidden = reader.nextBoolean();
                    break;
                case 2:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel item = ValueParser2.parseValue(reader, context);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new TokenPart(name, items, hidden);
    }
}
