/*
 * Extends ReadableByteChannel with Buffer-based reads: a counted read into a sink, a byte-count
 * check, a read against SuffixArray options, and two lookups that take a ByteSequence and return a
 * long.
 */
package app.keyboard;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;

/** A source of bytes read through a buffer. */
public interface ByteSource extends ReadableByteChannel {
    Buffer openSource();

    long read(Buffer sink, long byteCount) throws IOException;

    boolean requireBytes(long byteCount) throws IOException;

    int readInto(SuffixArray options) throws IOException;

    long seekSegment(ByteSequence bytes) throws IOException;

    long readSegment(ByteSequence targetBytes) throws IOException;
}
