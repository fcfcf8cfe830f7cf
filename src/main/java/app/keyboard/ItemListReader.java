/*
 * Reads one animated property into a list of keyframes, handing each keyframe to AnimationParser
 * with the given scale and value parser, and then links neighbouring keyframes in sortAndPrune. An
 * expression string yields an empty list and a warning, and only the k key is read. The value of k
 * can be a single value, an array of numbers standing for one static value, or an array of
 * keyframe objects.
 */
package app.keyboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads an animated property {k: value or [keyframes]} into its keyframes. */
public class ItemListReader {
    public static final CompiledSchema NAMES = CompiledSchema.compile("k");

    public static <T> List<Keyframe<T>> readItems(JsonReader2 reader, ParseContext context, float scale,
                                                  ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonToken.STRING) {
            context.addWarning("Expressions are not supported");
            reader.skipValue();
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(NAMES) != 0) {
                reader.skipValue();
                continue;
            }
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                if (reader.peek() == JsonToken.NUMBER) {
                    // a static value written as an array: its numbers are read in place
                    keyframes.add(AnimationParser.parse(reader, context, scale, valueParser, false));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(AnimationParser.parse(reader, context, scale, valueParser, true));
                    }
                }
                // Elements left after a static array value are skipped so that endArray finds the
                // closing bracket.
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
            } else {
                keyframes.add(AnimationParser.parse(reader, context, scale, valueParser, false));
            }
        }
        reader.endObject();
        sortAndPrune(keyframes);
        return keyframes;
    }

    /** Each keyframe ends where the next starts (and moves to its value); a last one with no value only marks that end. */
    public static <T> void sortAndPrune(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            // Keyframes starting at 0 and 30 make the first one end at 30. If the first has no end
            // value of its own, it moves to the second's start value.
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
                // A point keyframe's path depends on its end value, so the path is built once that
                // value has been filled in.
                if (keyframe instanceof PointKeyframePath) {
                    ((PointKeyframePath) keyframe).createPath();
                }
            }
        }
        if (size > 1) {
            Keyframe<T> last = keyframes.get(size - 1);
            // The last keyframe is dropped when it lacks a start or end value and is not static. A
            // lone keyframe is never removed.
            if ((last.startValue == null || last.endValue == null) && !last.isStatic()) {
                keyframes.remove(last);
            }
        }
    }
}
