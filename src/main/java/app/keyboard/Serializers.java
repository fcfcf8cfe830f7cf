/*
 * Writes a JsonElement through the shared element adapter, Adapters.ELEMENT.
 */
package app.keyboard;

import java.io.IOException;

public final class Serializers {
    public static void writeTo(JsonElement json, JsonWriter2 writer) throws IOException {
        Adapters.ELEMENT.write(writer, json);
    }
}
