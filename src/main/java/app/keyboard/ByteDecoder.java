/*
 * Every instance method reduces its argument into the code point range with floorMod, so negatives
 * wrap upward: -1 becomes 0x10FFFF and 0x110000 becomes 0. The static factories ignore their
 * argument and return a fresh instance, and both string methods return their input unchanged.
 */
package app.keyboard;

/** A per-character codec; the range codecs (OffsetCodec, IntMixer, SurrogateCodec) extend it. */
public class ByteDecoder {
    public static ByteDecoder forCode(int a0) {
        return new ByteDecoder();
    }
    public int offset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int transform(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static ByteDecoder forCodePoint(int a0) {
        return new ByteDecoder();
    }
    public static ByteDecoder forChar(int a0) {
        return new ByteDecoder();
    }
    public int toIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static String decode(String a0, short a1) {
        return a0;
    }
    public static String decodeText(String a0, short a1) {
        return a0;
    }
    public int decode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int encode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int width() {
        return Character.MAX_CODE_POINT + 1;
    }
    /**
     * Unlike the other methods this does not wrap; it rejects anything outside 0..0x10FFFF.
     */
    public boolean isValid(int a0) {
        return Character.isValidCodePoint(a0);
    }
}
