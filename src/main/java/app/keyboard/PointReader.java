/*
 * Reads a point of two numbers from JSON, with or without an enclosing array, and scales both
 * numbers by the same factor.
 */
package app.keyboard;

import java.io.IOException;

public class PointReader implements ValueParser<FloatPair> {
    public static final PointReader INSTANCE = new PointReader();

    @Override
    public FloatPair parse(JsonReader2 reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) reader.beginArray();

        // The first number is taken as y and the second as x, and any further elements are
        // skipped. Each is read as a percentage, so 50 with scale 2 gives 1.0.
        float y = (float) reader.nextDouble();
        float x = (float) reader.nextDouble();
        while (reader.hasNext()) reader.skipValue();

        if (array) reader.endArray();
        return new FloatPair(y / 100.0f * scale, x / 100.0f * scale);
    }
}
