/*
 * Parses an animated position from a JSON object. The result is either a keyframed point path or a
 * pair of separately animated float components. A static initializer decodes three field names and
 * compiles them into keyPath, and parsePosition matches each object key against it by index.
 * parseShapes reads the path value, which may be an array of keyframes or a single static point.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PositionParser {
    /**
     * Compiled set of the three accepted field names. selectName reports the matched name's
     * position, 0, 1 or 2, and parsePosition's switch treats any other result as an unknown key.
     */
    public static CompiledSchema keyPath;

    static {
        // The first name, at index 0 in keyPath, selects the keyframed path.
        String firstName = ZipIntegrityChecker.decodeString("", (short) (EntropySource.getSeedInt() ^ 0xFFFF8585));

        // Decodes the second obfuscated name with the shared key table
        short seed = (short) (SeedProvider.getSeed() ^ 0xF72);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int length = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int code = codec.toCode(codePoint);
            short[] keys = KeyTable.KEYS;
            // The key index wraps with modulo, so input longer than the key table reuses its
            // entries from the start.
            short key = keys[length % keys.length];
            // Each output code is the input code plus key XOR (2·seed + position). For example, at
            // position 3 the added term is keys[3] ^ (2·seed + 3).
            codePoints[length] = codec.fromCode((key ^ (seed + seed + length)) + code);
            length++;
        }
        // Only the first length slots are used, because the array is sized by char count and a
        // code point can span two chars.
        String secondName = new String(codePoints, 0, length);

        // Decodes the third obfuscated name with a position-dependent offset
        short offset = (short) (SeedGenerator.getCachedSeed() ^ 0xFFFFAB4B);
        short shift = (short) (SeedGenerator.getCachedSeed() ^ 0xFFFF8945);
        int[] thirdCodePoints = new int["".length()];
        CodePointIterator thirdIterator = new CodePointIterator("");
        int thirdLength = 0;
        while (thirdIterator.hasNext()) {
            int codePoint = thirdIterator.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each code moves down by offset plus its position and up by shift. Position 0
            // therefore changes by shift − offset, and each later position by one less.
            thirdCodePoints[thirdLength] = codec.fromCode(codec.toCode(codePoint) - (offset + thirdLength) + shift);
            thirdLength++;
        }
        // The argument order fixes the index that selectName reports for each name, and so the
        // case each name reaches below.
        keyPath = CompiledSchema.compile(firstName, secondName, new String(thirdCodePoints, 0, thirdLength));
    }

    /**
     * Consumes one whole JSON object from its opening to its closing brace. Unknown keys are
     * skipped together with their values, so the reader stays aligned for the caller.
     */
    public static AnimatableProvider<PointF, PointF> parsePosition(JsonReader2 reader, ParseContext context) throws IOException {
        FloatAnimationKeyframes xKeyframes = null;
        FloatAnimationKeyframes yKeyframes = null;
        PointKeyframes pathKeyframes = null;
        boolean hasSeparateDimensions = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(keyPath)) {
                case 0:
                    pathKeyframes = parseShapes(reader, context);
                    break;
                case 1:
                    // A JSON null for a component is consumed and leaves that component null. It
                    // also sets the flag that later adds a warning to the context.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        hasSeparateDimensions = true;
                        break;
                    } else {
                        yKeyframes = AnimatableParsers.parseFloatValue(reader, context);
                        break;
                    }
                case 2:
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        hasSeparateDimensions = true;
                        break;
                    } else {
                        xKeyframes = AnimatableParsers.parseFloatValue(reader, context);
                        break;
                    }
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The warning is added at most once, however many components were null.
        if (hasSeparateDimensions) {
            context.addWarning(StringUtils.decodeXor("", (short) (SeedGenerator.getCachedSeed() ^ 0xFFFFCAF8), (short) (SeedGenerator.getCachedSeed() ^ 0xFFFFAF53)));
        }
        // A path, when present, wins over the separate components, even if those were also parsed.
        if (pathKeyframes != null) {
            return pathKeyframes;
        }
        // The index-1 value goes first and the index-2 value second. Either may be null when its
        // key was absent or held null.
        return new SplitPointAnimatable(yKeyframes, xKeyframes);
    }

    /**
     * Reads a position value that is either an array of keyframe objects or a bare point.
     */
    public static PointKeyframes parseShapes(JsonReader2 reader, ParseContext context) throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                keyframes.add(SessionFactory.create(reader, context));
            }
            reader.endArray();
            ItemListReader.sortAndPrune(keyframes);
        } else {
            // Any non-array value is read as one point scaled by the display density and wrapped
            // as a single keyframe, which gives a static position.
            keyframes.add(new Keyframe<>(ColorPointParser.parsePoint(reader, DrawUtils.getDisplayDensity())));
        }
        return new PointKeyframes(keyframes);
    }
}
