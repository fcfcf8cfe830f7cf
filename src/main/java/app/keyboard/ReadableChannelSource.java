package app.keyboard;

import java.io.Closeable;
import java.io.IOException;

/** Where a {@link BufferedSource} gets its bytes from. */
public interface ReadableChannelSource extends Closeable {
    /** Moves up to {@code byteCount} bytes into {@code sink}; returns how many, or -1 at the end. */
    long read(Buffer sink, long byteCount) throws IOException;
}
