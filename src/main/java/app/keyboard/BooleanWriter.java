package app.keyboard;

import java.io.IOException;

/**
 * Writes a boolean value to the JSON writer.
 */
public final class BooleanWriter extends TypeWriter<Boolean> {
    @Override
    public void write(JsonWriter2 writer, Boolean value) throws IOException {
        writer.writeBoolean(value);
    }
}
