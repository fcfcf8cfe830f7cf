package app.keyboard;

import java.io.IOException;

/**
 * Writes null for a null value and hands every other value to the wrapped writer.
 */
public final class NullSafeAdapter<T> extends TypeWriter<T> {
    private final TypeWriter<T> delegate;

    public NullSafeAdapter(TypeWriter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter2 writer, T value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            delegate.write(writer, value);
        }
    }
}
