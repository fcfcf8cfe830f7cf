/*
 * Reads a float from JSON, multiplies it by scale and rounds to the nearest int; example: 2.6 × 3
 * = 7.8 → 8.
 */
package app.keyboard;

import java.io.IOException;

public class IntegerScaler implements ValueParser<Integer> {
    public static final IntegerScaler INSTANCE = new IntegerScaler();

    @Override public Integer parse(JsonReader2 reader, float scale) throws IOException {
        return Math.round(ColorPointParser.parseFloat(reader) * scale);
    }
}
