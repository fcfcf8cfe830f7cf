package app.keyboard;

import android.util.JsonReader;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * A streaming JSON reader over {@link JsonReader} that can match the next field name against a
 * {@link CompiledSchema}. A name that matched nothing is already read: the skipName() after it
 * does nothing, the skipValue() skips its value.
 */
public class JsonReader2 implements Closeable {
    public final JsonReader reader;
    /** True when selectName() read a name that matched nothing. */
    public boolean nameRead;

    public JsonReader2(Reader in) {
        reader = new JsonReader(in);
        reader.setLenient(true);
    }

    public static JsonReader2 of(Reader in) {
        return new JsonReader2(in);
    }

    public static JsonReader2 of(String json) {
        return new JsonReader2(new StringReader(json));
    }

    public void beginArray() throws IOException {
        reader.beginArray();
    }

    public void endArray() throws IOException {
        reader.endArray();
    }

    public void beginObject() throws IOException {
        reader.beginObject();
    }

    public void endObject() throws IOException {
        reader.endObject();
    }

    public boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public JsonToken peek() throws IOException {
        if (nameRead) {
            return valueToken();
        }
        return JsonToken.valueOf(reader.peek().name());
    }

    private JsonToken valueToken() throws IOException {
        return JsonToken.valueOf(reader.peek().name());
    }

    public String nextName() throws IOException {
        nameRead = false;
        return reader.nextName();
    }

    /** Reads the next name; its index in the schema, or -1 when it is not there. */
    public int selectName(CompiledSchema schema) throws IOException {
        String name = nextName();
        int index = schema.indexOf(name);
        if (index < 0) {
            nameRead = true;
        }
        return index;
    }

    public void skipName() throws IOException {
        if (nameRead) {
            nameRead = false;
            return;
        }
        reader.nextName();
    }

    public void skipValue() throws IOException {
        nameRead = false;
        reader.skipValue();
    }

    /** Ends a skip started by selectName() and skipValue(). */
    public void finishSkip() {
        nameRead = false;
    }

    public String nextString() throws IOException {
        nameRead = false;
        return reader.nextString();
    }

    public String nextStringValue() throws IOException {
        return nextString();
    }

    public boolean nextBoolean() throws IOException {
        nameRead = false;
        return reader.nextBoolean();
    }

    public double nextDouble() throws IOException {
        nameRead = false;
        return reader.nextDouble();
    }

    public int nextInt() throws IOException {
        nameRead = false;
        return reader.nextInt();
    }

    public void nextNull() throws IOException {
        nameRead = false;
        reader.nextNull();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
