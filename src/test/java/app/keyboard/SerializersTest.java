/*
 * Writes a JsonObject tree and three adapter values into one JSON array and compares the resulting
 * text. Members come out in insertion order, a removed entry leaves no trace, a null member writes
 * as null, and quotes and newlines in strings are escaped.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class SerializersTest {

    @Test
    public void writesTreeInInsertionOrderThroughAdapters() throws Exception {
        JsonObject inner = new JsonObject();
        inner.addProperty("q", "say \"hi\"\n");
        inner.add("n", new LiteralValue(12));
        JsonObject root = new JsonObject();
        for (String key : new String[] {"m", "c", "x", "a", "k", "b", "z"}) {
            root.addProperty(key, key);
        }
        // Removing through the entry set matches on both key and value, so x disappears only
        // because this entry equals the stored one.
        root.members.entrySet().remove(new AbstractMap.SimpleEntry<String, JsonElement>("x", new LiteralValue("x")));
        root.add("in", inner);
        root.add("nil", null);
        root.add("t", new LiteralValue(true));

        StringWriter text = new StringWriter();
        JsonWriter2 writer = new JsonWriter2(text);
        writer.beginArray();
        Serializers.writeTo(root, writer);
        BitSet bits = new BitSet();
        bits.set(0);
        bits.set(2);
        // With bits 0 and 2 set, the output is [1,0,1]: a 1 or 0 for each index from 0 to 2.
        new BitSetTypeAdapter().write(writer, bits);
        // wrapNullable writes a null as JSON null without calling the UUID adapter.
        new UuidAdapter().wrapNullable().write(writer, null);
        new AtomicBooleanAdapter().write(writer, new AtomicBoolean(false));
        writer.endArray();
        writer.close();

        assertEquals("[{\"m\":\"m\",\"c\":\"c\",\"a\":\"a\",\"k\":\"k\",\"b\":\"b\",\"z\":\"z\","
                + "\"in\":{\"q\":\"say \\\"hi\\\"\\n\",\"n\":12},\"nil\":null,\"t\":true},"
                + "[1,0,1],null,false]", text.toString());
    }
}
