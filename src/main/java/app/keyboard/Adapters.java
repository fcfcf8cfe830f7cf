/*
 * Holds one shared type writer that walks a JSON tree and emits it through writer calls, recursing
 * into objects; the class cannot be instantiated.
 */
package app.keyboard;

import java.io.IOException;
import java.util.Map;

/**
 * Shared type writers.
 */
public final class Adapters {
    /** Writes a JSON tree: objects member by member, primitives as themselves, null as null. */
    public static final TypeWriter<JsonElement> ELEMENT = new TypeWriter<JsonElement>() {
        @Override
        public void write(JsonWriter2 writer, JsonElement value) throws IOException {
            // A SingletonKey is written as JSON null, the same as a Java null.
            if (value == null || value instanceof SingletonKey) {
                writer.nullValue();
            } else if (value instanceof LiteralValue) {
                LiteralValue literal = (LiteralValue) value;
                if (literal.isNumber()) {
                    writer.writeNumber(literal.getNumber());
                } else if (literal.isBoolean()) {
                    writer.writeBoolean(literal.asBoolean());
                } else {
                    writer.writeString(literal.asString());
                }
            } else if (value instanceof JsonObject) {
                writer.beginObject();
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entries()) {
                    writer.name(entry.getKey());
                    // Recursing on the same writer nests each member, so an inner object is
                    // written in full before endObject closes the outer one.
                    write(writer, entry.getValue());
                }
                writer.endObject();
            } else {
                // Any element kind not handled above stops the write with an exception.
                throw new IllegalArgumentException("Couldn't write " + value.getClass());
            }
        }
    };

    private Adapters() {
    }
}
