/*
 * Serializes a StringBuffer as a JSON string of its contents, and writes null for a null buffer.
 */
package app.keyboard;

import java.io.IOException;

public final class StringBufferAdapter extends TypeWriter<StringBuffer> {
    @Override public void write(JsonWriter2 jsonWriter, StringBuffer value) throws IOException {
        jsonWriter.writeString(value == null ? null : value.toString());
    }
}
