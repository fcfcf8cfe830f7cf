/*
 * Keeps unread bytes in one array between pos and pos + size, appending at the end and consuming
 * from the front. Writes make room through ensure, which moves the live bytes to index 0 whenever
 * it grows the array. Reads and skip advance pos and reset it to 0 once the buffer is empty, so
 * that space is reused. On top of plain reads it offers big-endian ints, searches for sequences or
 * byte sets, and selectPrefix, which matches the leading bytes against a trie flattened into an
 * int array.
 */
package app.keyboard;

import java.nio.ByteBuffer;

/** A growable queue of bytes: written at the end, read from the front. */
public final class Buffer implements ReadableChannelSource {
    public byte[] data = new byte[64];
    public int pos;
    public long size;

    public long size() {
        return size;
    }

    public boolean exhausted() {
        return size == 0;
    }

    public void clear() {
        pos = 0;
        size = 0;
    }

    public void ensure(int extra) {
        // Example: a 64-byte array with pos 60 and size 4, asked for 8 more, ends at 64 + 8 > 64.
        // It therefore grows to max(128, 12) = 128 with the 4 live bytes moved to index 0.
        int end = pos + (int) size;
        if (end + extra <= data.length) {
            return;
        }
        byte[] grown = new byte[Math.max(data.length * 2, (int) size + extra)];
        System.arraycopy(data, pos, grown, 0, (int) size);
        data = grown;
        pos = 0;
    }

    public void write(byte[] source, int offset, int count) {
        ensure(count);
        System.arraycopy(source, offset, data, pos + (int) size, count);
        size += count;
    }

    public Buffer writeInt(int value) {
        // Big-endian: the most significant byte is written first.
        write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value}, 0, 4);
        return this;
    }

    /** Moves {@code byteCount} bytes from the front of {@code source} to the end of this buffer. */
    public void writeBuffer(Buffer source, long byteCount) {
        if (byteCount > source.size) {
            throw new IllegalArgumentException("size=" + source.size + " byteCount=" + byteCount);
        }
        // The bytes are copied before the source skips them, so the move counts as a read of the
        // source.
        write(source.data, source.pos, (int) byteCount);
        source.skip(byteCount);
    }

    public byte getByte(long index) {
        // The index counts from the first unread byte, not from the start of the array.
        return data[pos + (int) index];
    }

    public int readInt() {
        if (size < 4) {
            throw new IllegalStateException("size=" + size + " < 4");
        }
        int value = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16
                | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
        skip(4);
        return value;
    }

    public void skip(long byteCount) {
        if (byteCount > size) {
            throw new IllegalArgumentException("size=" + size + " byteCount=" + byteCount);
        }
        pos += (int) byteCount;
        size -= byteCount;
        // Resetting pos when the buffer empties lets later writes start at index 0 without
        // growing.
        if (size == 0) {
            pos = 0;
        }
    }

    public byte[] readByteArray() {
        byte[] out = new byte[(int) size];
        System.arraycopy(data, pos, out, 0, out.length);
        skip(out.length);
        return out;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        // An empty buffer returns -1 for end of data; otherwise up to byteCount bytes move to the
        // sink.
        if (size == 0) {
            return -1;
        }
        long count = Math.min(byteCount, size);
        sink.writeBuffer(this, count);
        return count;
    }

    public int read(ByteBuffer sink) {
        // Moves only as many bytes as the sink has room for, possibly zero.
        int count = (int) Math.min(sink.remaining(), size);
        sink.put(data, pos, count);
        skip(count);
        return count;
    }

    public long indexOf(ByteSequence bytes, long fromIndex) {
        int n = bytes.size();
        // Positions count from the front, and a negative fromIndex counts as 0. Example: in
        // "abcab", searching "ab" from 1 returns 3.
        for (long i = Math.max(0, fromIndex); i + n <= size; i++) {
            int j = 0;
            while (j < n && getByte(i + j) == bytes.byteAt(j)) {
                j++;
            }
            if (j == n) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the first byte at or after {@code fromIndex} that is any byte of {@code targetBytes}. */
    public long indexOfElement(ByteSequence targetBytes, long fromIndex) {
        // Example: in "hello", searching for any of {l, o} from 0 returns 2.
        for (long i = Math.max(0, fromIndex); i < size; i++) {
            byte b = getByte(i);
            for (int j = 0; j < targetBytes.size(); j++) {
                if (targetBytes.byteAt(j) == b) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Walks the trie of {@code options} over the bytes at the front: returns the index of the
     * option they start with, -1 when none, or -2 when more bytes are needed to tell
     * (only with {@code selectTruncated}).
     */
    public int selectPrefix(SuffixArray options, boolean selectTruncated) {
        // Each trie node starts with scanOrSelect and the index of the option that ends there, or
        // -1. A negative scanOrSelect of -n means n bytes that must match in order, followed by
        // one next step. A positive n means n candidate bytes followed by n next steps. A next
        // step of 0 or more is a final option index; a negative one is minus the position of the
        // next node.
        int[] trie = options.indices;
        if (size == 0) {
            return selectTruncated ? -2 : -1;
        }
        int i = 0;
        int triePos = 0;
        int prefixIndex = -1;
        while (true) {
            int scanOrSelect = trie[triePos++];
            int possiblePrefixIndex = trie[triePos++];
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // When every byte is consumed at a node boundary, the loop ends and returns -2 if
            // truncation is selected, otherwise the longest option seen.
            if (i == size) {
                break;
            }
            int nextStep;
            if (scanOrSelect < 0) {
                // trieLimit marks the end of the run of bytes that must match in order.
                int trieLimit = triePos - scanOrSelect;
                while (true) {
                    int b = getByte(i++) & 0xff;
                    if (b != trie[triePos++]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = triePos == trieLimit;
                    // Running out of input in the middle of a run means more bytes could still
                    // match.
                    if (i == size && !scanComplete) {
                        return selectTruncated ? -2 : prefixIndex;
                    }
                    if (scanComplete) {
                        nextStep = trie[triePos];
                        break;
                    }
                }
            } else {
                int b = getByte(i++) & 0xff;
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    // No candidate matched this byte, so the longest option already seen is the
                    // answer.
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (b == trie[triePos]) {
                        // A candidate's next step sits n slots after the candidate itself.
                        nextStep = trie[triePos + scanOrSelect];
                        break;
                    }
                    triePos++;
                }
            }
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
        }
        return selectTruncated ? -2 : prefixIndex;
    }

    @Override
    public void close() {
    }
}
