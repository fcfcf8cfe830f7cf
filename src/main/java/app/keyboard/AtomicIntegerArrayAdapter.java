/*
 * Writes an AtomicIntegerArray as a JSON array of its ints, reading each slot with get(i) in index
 * order.
 */
package app.keyboard;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class AtomicIntegerArrayAdapter extends TypeWriter<AtomicIntegerArray> {
    @Override
    public void write(JsonWriter2 out, AtomicIntegerArray value)
            throws IOException {
        out.beginArray();
        // The length is read once, before the loop. An empty array produces only the beginArray
        // and endArray calls.
        for (int i = 0, length = value.length(); i < length; i++) {
            out.value(value.get(i));
        }
        out.endArray();
    }
}
