/*
 * Reads colors and 2D points from a JSON stream. parsePoint peeks at the next token and picks one
 * of three layouts: bare numbers inside an array the caller already opened, a nested array, or an
 * object with named fields. Each layout multiplies both coordinates by the caller's scale.
 * parsePoints opens each inner array itself and then calls parsePoint inside it. DEFAULT_PARSER is
 * built once in the static initializer, and parseKeyedPoint uses it to map field names to indices.
 */
package app.keyboard;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ColorPointParser {
    /**
     * Built at class load. parseKeyedPoint treats index 0 from selectName as x, index 1 as y, and
     * any other result as an unknown field.
     */
    public static final CompiledSchema DEFAULT_PARSER;

    static {
        // decodes the first obfuscated field name
        short base = (short) (RandomSource.seedInt() ^ 0x73ae);
        short step = (short) (RandomSource.seedInt() ^ 0x628c);
        // The array is sized to the source string's char length, which bounds n because each code
        // point consumes at least one char.
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
            int value = decoder.offset(codePoint);
            codes[n] = decoder.transform(value - (base + n) + step);
            n++;
        }
        DEFAULT_PARSER = CompiledSchema.compile(new String(codes, 0, n), StringUtils.decodeXor("", (short) (Entropy.getIdentityHash() ^ 0x4daf), (short) (Entropy.getIdentityHash() ^ 0x695e)));
    }

    /**
     * Expects an array whose first three numbers are fractions. Each is multiplied by 255 and
     * truncated, so 0.5 becomes 127. Any further elements are skipped, and alpha is always 255.
     */
    public static int parseColor(JsonReader2 jsonReader) throws IOException {
        jsonReader.beginArray();
        // Values outside 0..1 are not clamped here before reaching Color.argb.
        int red = (int) (jsonReader.nextDouble() * 255.0d);
        int green = (int) (jsonReader.nextDouble() * 255.0d);
        int blue = (int) (jsonReader.nextDouble() * 255.0d);
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        jsonReader.endArray();
        return Color.argb(255, red, green, blue);
    }

    public static List<PointF> parsePoints(JsonReader2 jsonReader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        jsonReader.beginArray();
        // Stops at the first element that is not an inner array, so the outer array must hold only
        // point arrays, or endArray will fail.
        while (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            // The inner array is already open when parsePoint runs, so it sees a NUMBER token and
            // takes the parseInlinePoint path.
            jsonReader.beginArray();
            points.add(parsePoint(jsonReader, scale));
            jsonReader.endArray();
        }
        jsonReader.endArray();
        return points;
    }

    public static PointF parsePoint(JsonReader2 jsonReader, float scale) throws IOException {
        // peek only inspects the token, so each branch's reader starts at the same position.
        switch (jsonReader.peek()) {
            case NUMBER:
                return parseInlinePoint(jsonReader, scale);
            case BEGIN_ARRAY:
                return parseArrayPoint(jsonReader, scale);
            case BEGIN_OBJECT:
                return parseKeyedPoint(jsonReader, scale);
            default: {
                StringBuilder builder = new StringBuilder();
                // decodes the obfuscated error prefix
                short base = (short) (NoiseSource.readSeed() ^ 0xffff9532);
                short step = (short) (NoiseSource.readSeed() ^ 0xffff95ab);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    ByteDecoder decoder = ByteDecoder.forCodePoint(codePoint);
                    int value = decoder.offset(codePoint);
                    codes[n] = decoder.transform(base + n + value - step);
                    n++;
                }
                // The message ends with the offending token type; calling peek again does not
                // consume it.
                String message = builder.append(new String(codes, 0, n)).append(jsonReader.peek()).toString();
                throw new IllegalArgumentException(message);
            }
        }
    }

    /**
     * The caller must already be inside an array. Two numbers are read and any remaining ones are
     * skipped, but the closing bracket is left for the caller. For example, [1.5, 2, 0] with scale
     * 2 gives (3, 4).
     */
    public static PointF parseInlinePoint(JsonReader2 jsonReader, float scale) throws IOException {
        float x = (float) jsonReader.nextDouble();
        float y = (float) jsonReader.nextDouble();
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        return new PointF(x * scale, y * scale);
    }

    public static PointF parseArrayPoint(JsonReader2 jsonReader, float scale) throws IOException {
        jsonReader.beginArray();
        float x = (float) jsonReader.nextDouble();
        float y = (float) jsonReader.nextDouble();
        // Unlike parseInlinePoint, this method opens and closes its own array.
        while (jsonReader.peek() != JsonToken.END_ARRAY) {
            jsonReader.skipValue();
        }
        jsonReader.endArray();
        return new PointF(x * scale, y * scale);
    }

    public static PointF parseKeyedPoint(JsonReader2 jsonReader, float scale) throws IOException {
        jsonReader.beginObject();
        // A missing field stays 0, so an object carrying only the x field yields (x*scale, 0).
        float x = 0.0f;
        float y = 0.0f;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(DEFAULT_PARSER)) {
                case 0:
                    x = parseFloat(jsonReader);
                    break;
                case 1:
                    y = parseFloat(jsonReader);
                    break;
                default:
                    // For an unrecognised field, both the name and the value must be skipped to
                    // keep the reader aligned for the next hasNext.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return new PointF(x * scale, y * scale);
    }

    /**
     * Accepts a bare number or an array whose first element is used, so [4, 9] gives 4. Any other
     * token throws with the token type appended to the message.
     */
    public static float parseFloat(JsonReader2 jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        switch (token) {
            case NUMBER:
                return (float) jsonReader.nextDouble();
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                float val = (float) jsonReader.nextDouble();
                while (jsonReader.hasNext()) {
                    jsonReader.skipValue();
                }
                jsonReader.endArray();
                return val;
            default:
                throw new IllegalArgumentException(StringUtils.decode("", (short) (NoiseSource.readSeed() ^ 0xffff8c15), (short) (NoiseSource.readSeed() ^ 0xffffdab8)) + token);
        }
    }
}
