/*
 * Checks BufferedSource over a Buffer holding "abcxyz": readInto returns the index of the option
 * that matches the next bytes, or -1 if none does, and seekSegment and readSegment look for a byte
 * sequence.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BufferedSourceTest {

    @Test
    public void selectsOptionsAndFindsBytesThroughTheBuffer() throws Exception {
        Buffer raw = new Buffer();
        byte[] bytes = "abcxyz".getBytes(StandardCharsets.UTF_8);
        raw.write(bytes, 0, bytes.length);
        BufferedSource source = new BufferedSource(raw);
        SuffixArray options = SuffixArray.of(ByteSequence.encodeUtf8("abc"), ByteSequence.encodeUtf8("ab"),
                ByteSequence.encodeUtf8("x"));

        // Both "abc" (0) and "ab" (1) match at the start; 0 is returned, and then "xyz" matches
        // "x" (2).
        assertEquals(0, source.readInto(options));
        assertEquals(2, source.readInto(options));
        // Only "yz" is left, with "z" at index 1.
        assertEquals(1, source.seekSegment(ByteSequence.encodeUtf8("z")));
        assertEquals(-1, source.readInto(options));
        assertEquals(-1, source.readSegment(ByteSequence.encodeUtf8("q")));
    }
}
