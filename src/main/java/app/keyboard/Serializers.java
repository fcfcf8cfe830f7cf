package app.keyboard;

import java.io.IOException;

public final class Serializers {
    public static void writeTo(JsonElement json, JsonWriter writer) throws IOException {
        Adapters.ELEMENT.write(writer, json);
    }
}
