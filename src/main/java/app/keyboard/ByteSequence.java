/*
 * Wraps a byte array as a value. The constructor copies the input, equality and hash follow the
 * contents, and ordering compares bytes as unsigned values, then by length.
 */
package app.keyboard;

import java.util.Arrays;

/** An immutable run of bytes, ordered as unsigned bytes. */
public final class ByteSequence implements Comparable<ByteSequence> {
    public final byte[] data;

    public ByteSequence(byte[] data) {
        // The copy keeps later writes to the caller's array from changing this sequence.
        this.data = data.clone();
    }

    public static ByteSequence of(byte... data) {
        return new ByteSequence(data);
    }

    public static ByteSequence encodeUtf8(String text) {
        return new ByteSequence(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public int size() {
        return data.length;
    }

    public int length() {
        return data.length;
    }

    public byte byteAt(int index) {
        return data[index];
    }

    public boolean hasPrefix(ByteSequence prefix) {
        // A prefix longer than this sequence can't match, and an empty prefix always matches.
        if (prefix.data.length > data.length) {
            return false;
        }
        for (int i = 0; i < prefix.data.length; i++) {
            if (data[i] != prefix.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int compareTo(ByteSequence other) {
        int n = Math.min(data.length, other.data.length);
        for (int i = 0; i < n; i++) {
            // Masking makes 0x80..0xff sort above 0x00..0x7f; for example, (byte) 0x80 compares as
            // 128, not -128.
            int a = data[i] & 0xff;
            int b = other.data[i] & 0xff;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        // When one sequence is a prefix of the other, the shorter sorts first, so [01] comes
        // before [01 00].
        return Integer.compare(data.length, other.data.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[hex=");
        for (byte b : data) {
            // Writes two lowercase hex digits per byte. The shift and mask keep a negative byte to
            // one nibble each, so -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.append(']').toString();
    }
}
