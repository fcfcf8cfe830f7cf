package app.keyboard;

import java.io.IOException;

/**
 * Writes a type to the JSON writer.
 */
public abstract class TypeWriter<T> {
    abstract public void write(JsonWriter2 writer, T value) throws IOException;

    public final TypeWriter<T> wrapNullable() {
        return new NullSafeAdapter(this);
    }
}
