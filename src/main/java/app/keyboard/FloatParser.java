package app.keyboard;

import java.io.IOException;

/** Reads a number (or the first of an array), scaled. */
public class FloatParser implements ValueParser<Float> {
    public static final FloatParser INSTANCE = new FloatParser();

    @Override
    public Float parse(JsonReader2 reader, float scale) throws IOException {
        return ColorPointParser.parseFloat(reader) * scale;
    }
}
