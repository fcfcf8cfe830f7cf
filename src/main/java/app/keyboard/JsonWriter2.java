/*
 * Writes compact JSON text straight to the Writer as calls come in. A stack of scope states, one
 * per open array or object above a bottom document scope, decides for each call whether a comma, a
 * colon or nothing comes first. It throws IllegalStateException on calls out of order. Each begin
 * must be paired with its end, each name must be followed by one value, and one top-level value
 * must be written before close.
 */
package app.keyboard;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

/**
 * Streaming JSON writer: writes one value (object, array, string, number, boolean or null)
 * to a character stream, in compact form, keeping track of nesting to place commas and colons.
 */
public final class JsonWriter2 implements Closeable, Flushable {
    /**
     * The EMPTY/NONEMPTY split tells whether a comma goes before the next element; DANGLING_NAME
     * marks a name still waiting for its value.
     */
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int EMPTY_DOCUMENT = 6;
    private static final int NONEMPTY_DOCUMENT = 7;

    private final Writer out;
    private int[] stack = new int[32];
    private int depth;

    public JsonWriter2(Writer out) {
        this.out = out;
        // The document scope sits at the bottom and is never popped, because close only pops array
        // or object scopes.
        push(EMPTY_DOCUMENT);
    }

    public JsonWriter2 beginArray() throws IOException {
        return open(EMPTY_ARRAY, '[');
    }

    public JsonWriter2 endArray() throws IOException {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public JsonWriter2 beginObject() throws IOException {
        return open(EMPTY_OBJECT, '{');
    }

    public JsonWriter2 endObject() throws IOException {
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    /** Writes the name of the next member of the current object. */
    public JsonWriter2 name(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        // A comma goes first only when the object already has a member; a name right after another
        // name, or outside an object, throws.
        int top = peek();
        if (top == NONEMPTY_OBJECT) {
            out.write(',');
        } else if (top != EMPTY_OBJECT) {
            throw new IllegalStateException("Nesting problem.");
        }
        stack[depth - 1] = DANGLING_NAME;
        string(name);
        return this;
    }

    public JsonWriter2 value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        beforeValue();
        string(value);
        return this;
    }

    public JsonWriter2 writeString(String value) throws IOException {
        return value(value);
    }

    public JsonWriter2 nullValue() throws IOException {
        beforeValue();
        out.write("null");
        return this;
    }

    public JsonWriter2 writeBoolean(Boolean value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        beforeValue();
        out.write(value ? "true" : "false");
        return this;
    }

    public JsonWriter2 value(long value) throws IOException {
        beforeValue();
        out.write(Long.toString(value));
        return this;
    }

    public JsonWriter2 value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        String text = value.toString();
        // Number.toString of a non-finite Double or Float gives these texts, which JSON cannot
        // hold; the check runs before beforeValue, so a rejected number leaves the scope
        // unchanged.
        if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        beforeValue();
        out.write(text);
        return this;
    }

    public JsonWriter2 writeNumber(Number value) throws IOException {
        return value(value);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
        // After beginObject with no endObject, depth is 2; with nothing written, the top is still
        // EMPTY_DOCUMENT.
        if (depth > 1 || peek() != NONEMPTY_DOCUMENT) {
            throw new IOException("Incomplete document");
        }
    }

    /**
     * beforeValue runs first so the enclosing scope's comma or colon comes before the bracket.
     */
    private JsonWriter2 open(int empty, char bracket) throws IOException {
        beforeValue();
        push(empty);
        out.write(bracket);
        return this;
    }

    private JsonWriter2 close(int empty, int nonempty, char bracket) throws IOException {
        int context = peek();
        // Both the empty and nonempty form may be closed, so [] and {} are allowed; ending an
        // object while a name dangles throws.
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        depth--;
        out.write(bracket);
        return this;
    }

    private void push(int scope) {
        if (depth == stack.length) {
            int[] grown = new int[depth * 2];
            System.arraycopy(stack, 0, grown, 0, depth);
            stack = grown;
        }
        stack[depth++] = scope;
    }

    private int peek() {
        if (depth == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return stack[depth - 1];
    }

    /** Writes the separator the current scope needs before a value, and moves the scope on. */
    private void beforeValue() throws IOException {
        // At document level a second value throws. In an array, each value after the first gets a
        // comma. After a name, a colon is written. In an object with no pending name, a value
        // falls to default, because it needs a name first.
        switch (peek()) {
            case NONEMPTY_DOCUMENT:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case EMPTY_DOCUMENT:
                stack[depth - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                stack[depth - 1] = NONEMPTY_ARRAY;
                break;
            case NONEMPTY_ARRAY:
                out.write(',');
                break;
            case DANGLING_NAME:
                out.write(':');
                stack[depth - 1] = NONEMPTY_OBJECT;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    private void string(String value) throws IOException {
        out.write('"');
        // last marks the start of the run not yet written, so plain text is copied in chunks
        // between escapes.
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            if (c == '"') {
                replacement = "\\\"";
            } else if (c == '\\') {
                replacement = "\\\\";
            } else if (c == '\n') {
                replacement = "\\n";
            } else if (c == '\r') {
                replacement = "\\r";
            } else if (c == '\t') {
                replacement = "\\t";
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                replacement = String.format("\\u%04x", (int) c);
            } else {
                continue;
            }
            if (last < i) {
                out.write(value, last, i - last);
            }
            out.write(replacement);
            last = i + 1;
        }
        if (last < length) {
            out.write(value, last, length - last);
        }
        out.write('"');
    }
}
