/*
 * Type writer that hands a Number straight to JsonWriter2.writeNumber.
 */
package app.keyboard;

import java.io.IOException;

public final class NumberWriter2 extends TypeWriter<Number> {
    @Override
    public void write(JsonWriter2 out, Number value) throws IOException {
        out.writeNumber(value);
    }
}
