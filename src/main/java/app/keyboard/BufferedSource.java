/*
 * Wraps a ReadableChannelSource with an in-memory Buffer, so callers can read, search and select
 * prefixes while data is pulled from the source only when the buffer lacks what an operation
 * needs. Each read-style method checks its arguments and the closed flag, then looks at the
 * buffer; on a miss it calls source.read(buffer, 8192) and tries again. A -1 from the source ends
 * the operation with -1 or false. The buffer and the closed flag are shared by all methods, and
 * close releases the source and empties the buffer.
 */
package app.keyboard;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferedSource implements ByteSource {
    /**
     * Holds bytes already taken from the source but not yet consumed; every read, search and
     * select works against this one instance.
     */
    public final Buffer buffer = new Buffer();
    public final ReadableChannelSource source;
    /**
     * Set only by close and never reset; most operations check it first and throw
     * IllegalStateException once it is true.
     */
    public boolean closed;

    /**
     * A null source is rejected with NullPointerException before any field is assigned.
     */
    public BufferedSource(ReadableChannelSource source) {
        if (source == null) {
            short seed = (short)(RandomSource.seedInt() ^ 0x5880);
            short step = (short)(RandomSource.seedInt() ^ 0x6C7B);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                int code = decoder.offset(c);
                short[] table = ShortTable.table;
                int key = table[pos % table.length] ^ (seed + seed + pos * step);
                chars[pos] = decoder.transform(key + code);
                pos++;
            }
            throw new NullPointerException(new String(chars, 0, pos));
        }
        this.source = source;
    }

    /**
     * Returns the internal buffer field itself, not a copy, so a caller sees exactly the bytes
     * this source holds.
     */
    @Override public Buffer openSource() {
        return buffer;
    }

    /**
     * Checks sink, then byteCount, then closed, in that order; it refills only when the buffer is
     * empty and then moves at most min(byteCount, buffered) bytes. Example: with 100 bytes
     * buffered and byteCount 4096, 100 bytes are moved and the source is not read again.
     */
    @Override public long read(Buffer sink, long byteCount) throws IOException {
        if (sink == null) {
            short seed = (short)(SeedGenerator.getCachedSeed() ^ 0xECB1);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                int code = decoder.offset(c);
                int key = seed + seed;
                chars[pos] = decoder.transform(code - (key + pos));
                pos++;
            }
            throw new IllegalArgumentException(new String(chars, 0, pos));
        }
        if (byteCount < 0) {
            StringBuilder sb = new StringBuilder();
            short seed = (short)(EntropySource.getSeedInt() ^ 0xDA44);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                int code = decoder.offset(c);
                int key = seed + seed + seed + pos;
                chars[pos] = decoder.transform(key + code);
                pos++;
            }
            throw new IllegalArgumentException(
                sb.append(new String(chars, 0, pos)).append(byteCount).toString());
        }
        if (closed) {
            short seed = (short)(SeedProvider.getSeed() ^ 0x4010);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                int code = decoder.offset(c);
                int key = seed + pos;
                chars[pos] = decoder.transform(key + code);
                pos++;
            }
            throw new IllegalStateException(new String(chars, 0, pos));
        }

        // A single refill request of 8192 bytes is made only when nothing is buffered; if the
        // source reports -1, this read reports end of data as -1.
        if (buffer.size == 0) {
            if (source.read(buffer, 8192)==-1) return -1;
        }

        // Capping at buffer.size means the call returns whatever is buffered instead of waiting
        // for byteCount bytes.
        long toRead = Math.min(byteCount, buffer.size);
        return buffer.read(sink, toRead);
    }

    // Keeps reading from the source until the buffer holds at least byteCount bytes.
    @Override public boolean requireBytes(long byteCount) throws IOException {
        if (byteCount < 0) {
            throw new IllegalArgumentException(
                ZipIntegrityChecker.decodeText("",
                    (short)(SeedProvider.getSeed() ^ 0x11E3)) + byteCount);
        }
        if (closed) {
            throw new IllegalStateException(
                ReflectionHelper.decodeStringSum("",
                    (short)(MersenneTwister.getSeed() ^ 0x10B1)));
        }
        // Example: with an empty buffer and byteCount 10000, at least two source reads of 8192 are
        // requested; if the source returns -1 first, the method returns false and keeps the
        // partial data buffered.
        while (buffer.size < byteCount) {
            if (source.read(buffer, 8192)==-1) return false;
        }
        return true;
    }

    /**
     * Loops on buffer.selectPrefix: -1 is passed straight back, -2 triggers a refill and another
     * attempt (or -1 if the source is exhausted), and any other value is an index into
     * options.items.
     */
    @Override public int readInto(SuffixArray options) throws IOException {
        if (closed) {
            short seed = (short)(EntropySource.getSeedInt() ^ 0xA522);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                int code = decoder.offset(c);
                int key = seed + seed + pos;
                chars[pos] = decoder.transform(key + code);
                pos++;
            }
            throw new IllegalStateException(new String(chars, 0, pos));
        }

        while (true) {
            int index = buffer.selectPrefix(options, true);
            switch (index) {
                case -1: return -1;
                case -2:
                    if (source.read(buffer, 8192)==-1) return -1;
                    break;
                default:
                    int selectedSize = options.items[index].size();
                    // Consumes exactly the bytes of the chosen option, so the next read starts
                    // right after the matched prefix.
                    buffer.skip(selectedSize);
                    return index;
            }
        }
    }

    /**
     * Like read(Buffer, long), it refills once only when the buffer is empty, then lets the buffer
     * fill the ByteBuffer.
     */
    @Override public int read(ByteBuffer sink) throws IOException {
        if (buffer.size == 0) {
            if (source.read(buffer, 8192)==-1) return -1;
        }
        return buffer.read(sink);
    }

    /**
     * Searches from the start of the buffered data.
     */
    @Override public long seekSegment(ByteSequence bytes) throws IOException {
        return findByteString(bytes, 0);
    }

    /**
     * Searches the buffer; on a miss it records the old size, refills and moves fromIndex forward,
     * so it neither rescans old bytes nor skips matches that straddle the refill. Example: 8192
     * bytes buffered, 4-byte pattern, miss: the next search starts at 8189, so a match may begin
     * in the last three old bytes.
     */
    public long findByteString(ByteSequence bytes, long fromIndex) throws IOException {
        if (closed) {
            throw new IllegalStateException(
                ZipUtils.decodeSimple("",
                    (short)(SeedProvider.getSeed() ^ 0x2EBB),
                    (short)(SeedProvider.getSeed() ^ 0x0800)));
        }
        while (true) {
            long result = buffer.indexOf(bytes, fromIndex);
            if (result != -1) return result;
            long lastBufferSize = buffer.size;
            if (source.read(buffer, 8192)==-1) return -1;
            // search buffer overlap
            fromIndex = Math.max(fromIndex, lastBufferSize - bytes.size() + 1);
        }
    }

    @Override public long readSegment(ByteSequence targetBytes) throws IOException {
        return findByte(targetBytes, 0);
    }

    /**
     * Same refill loop as findByteString, but after each refill fromIndex moves to the old buffer
     * size (or stays if it is already past it), so only newly appended bytes are scanned.
     */
    public long findByte(ByteSequence targetBytes, long fromIndex) throws IOException {
        if (closed) {
          short seed=(short)(SeedRandom.getSeed() ^ 0xFFFF8788);
          short shift=(short)(SeedRandom.getSeed() ^ 0xFFFF936F);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                chars[pos] = decoder.transform(decoder.offset(c) - (seed + pos) - shift);
                pos++;
            }
            throw new IllegalStateException(new String(chars, 0, pos));
        }
        while (true) {
            long result = buffer.indexOfElement(targetBytes, fromIndex);
            if (result != -1) return result;
            long append = buffer.size;
            if (source.read(buffer, 8192)==-1) return -1;
            fromIndex = Math.max(fromIndex, append);
        }
    }

    @Override public boolean isOpen() {
        return !closed;
    }

    /**
     * Returns at once on a second call, so source.close runs at most once; the buffer is cleared
     * after the source is closed.
     */
    @Override public void close() throws IOException {
        if (closed) return;
        closed = true;
        source.close();
        buffer.clear();
    }

    /**
     * Builds a description around source's own toString.
     */
    @Override public String toString() {
	    StringBuilder sb = new StringBuilder();
        int KEY = (short)(SeedGenerator.getCachedSeed() ^ 0xF61B);
        int[] _c = new int["".length()];
        CharCursor _cc = new CharCursor("");
        int _p = 0;
        while (_cc.hasNext()) {
            int _cp = _cc.nextChar();
            ByteDecoder _dec = ByteDecoder.forCode(_cp);
            int _off = _dec.offset(_cp);
            int _k = KEY;
            int _decrypted = (_k ^ _p) + _off;

            _c[_p] = _dec.transform(_decrypted);
            _p++;
        }

        String base = sb.append(new String(_c, 0, _p)).append(source).append(CryptoUtil.decryptStringWithKey("",
            (short)(RandomSource.seedInt() ^ 0x790E),
            (short)(RandomSource.seedInt() ^ 0x656E))).toString();

	    return base;
    }
}
