/*
 * Parses three or four numbers, bracketed or bare, into an ARGB int.
 */
package app.keyboard;

import android.graphics.Color;

import java.io.IOException;

/** Reads a colour: [r, g, b(, a)] with channels from 0 to 1 (or 0 to 255). */
public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Integer parse(JsonReader2 reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        // Alpha is read only when a fourth number follows; otherwise it defaults to 1.
        boolean hasAlpha = reader.peek() == JsonToken.NUMBER;
        double a = hasAlpha ? reader.nextDouble() : 1;
        if (array) {
            reader.endArray();
        }
        // When r, g and b are all at most 1 they are treated as fractions: [1, 0.5, 0] becomes
        // 255, 127, 0, and a default alpha of 1 becomes 255. Otherwise the channels are used as
        // given, and a missing alpha becomes 255.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        } else if (!hasAlpha) {
            a = 255;
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
