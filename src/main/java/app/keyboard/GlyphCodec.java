/*
 * Each of the four instance methods wraps any int into 0..Character.MAX_CODE_POINT with floorMod,
 * so -1 becomes 1114111 and 1114112 becomes 0. Both factories ignore their argument.
 */
package app.keyboard;

public final class GlyphCodec {
    public static GlyphCodec of(int a0) {
        return new GlyphCodec();
    }
    public int decode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static GlyphCodec forCodePoint(int a0) {
        return new GlyphCodec();
    }
    public int toOffset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromOffset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int encode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
