/*
 * Serializes a Number by passing it straight to the writer's value method.
 */
package app.keyboard;

import java.io.IOException;

public final class NumberWriter extends TypeWriter<Number> {
    @Override
    public void write(JsonWriter2 out, Number value) throws IOException {
        out.value(value);
    }
}
