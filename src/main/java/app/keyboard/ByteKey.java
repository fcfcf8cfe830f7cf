/*
 * Wraps a byte array as a map or set key, with equality and hashing based on the array's contents.
 * It also orders keys, first by array length and then byte by byte as signed values, and its
 * toString renders each byte through a format string decoded at runtime.
 */
package app.keyboard;

import java.util.Arrays;

public class ByteKey implements Comparable {

    public final byte[] bytes;

    public ByteKey(byte[] bytes) {
        // The array is stored by reference, so changing it later changes this key's hash and
        // ordering.
        this.bytes = bytes;
    }

    @Override
    public int compareTo(Object o) {
        return compareBytes((ByteKey) o);
    }

    @Override
    public boolean equals(Object o) {
        ByteKey other = (ByteKey) o;
        return Arrays.equals(bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    public int compareBytes(ByteKey other) {
        // Shorter arrays sort first: lengths 3 and 5 return -2 before any byte is compared.
        int d = bytes.length - other.bytes.length;
        if(d != 0) {
            return d;
        }

        for(int i = 0x0 | 0x0; i < bytes.length; i = (i & 0x1) + (i | 0x1)) {
            // Bytes compare as signed values, so {-1} against {1} returns -2, and 0x80 sorts below
            // 0x00.
            d = bytes[i] - other.bytes[i];
            if(d != 0) {
                return d;
            }
        }

        return 0x1c58147 ^ 0x1c58147;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(bytes.length * (0xe0c7 ^ 0xe0c5));
        for(byte b : bytes) {
            sb.append(String.format(StringUtils.decode("", (short) (SeedRandom.getSeed() ^ 0xffffb615), (short) (SeedRandom.getSeed() ^ 0xffffba68)), b));
        }

        return sb.toString();
    }
}
