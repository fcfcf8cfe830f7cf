/*
 * Both index methods wrap an int into 0..Character.MAX_CODE_POINT with floorMod, so negative
 * inputs come out non-negative. Both factories ignore their argument.
 */
package app.keyboard;

public final class GlyphMapper {
    public static GlyphMapper forCodePoint(int a0) {
        return new GlyphMapper();
    }
    public int toIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static GlyphMapper forChar(int a0) {
        return new GlyphMapper();
    }
    public int fromIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
