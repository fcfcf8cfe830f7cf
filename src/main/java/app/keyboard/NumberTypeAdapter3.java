/*
 * Serializes a Number by handing it unchanged to the writer's value method.
 */
package app.keyboard;

import java.io.IOException;

public final class NumberTypeAdapter3 extends TypeWriter<Number> {
    @Override
    public void write(JsonWriter2 writer, Number number) throws IOException {
        writer.value(number);
    }
}
