/*
 * Serializes an AtomicBoolean as a plain JSON boolean holding its value at the moment of writing.
 */
package app.keyboard;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicBooleanAdapter extends TypeWriter<AtomicBoolean> {

    @Override
    public void write(JsonWriter2 out, AtomicBoolean value) throws IOException {
        // just use a boolean
        out.writeBoolean(value.get());
    }
}
