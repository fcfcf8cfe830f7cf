/*
 * Writes a BitSet as a JSON array holding 1 or 0 for each bit, or as JSON null.
 */
package app.keyboard;

import java.io.IOException;
import java.util.BitSet;

/**
 * Adapter for java.util.BitSet
 */
public final class BitSetTypeAdapter extends TypeWriter<BitSet> {
    @Override
    public void write(JsonWriter2 out, BitSet src) throws IOException {
        if (src == null) {
            out.nullValue();
        } else {
            out.beginArray();
            // length() is one past the highest set bit, so bits {0,2} write [1,0,1].
            for (int i = 0; i < src.length(); i++) {
                out.value((long) (src.get(i) ? 1 : 0));
            }
            out.endArray();
        }
    }
}
