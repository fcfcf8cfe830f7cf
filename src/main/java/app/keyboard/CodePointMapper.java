/*
 * Wraps any int into the range 0 to 0x10FFFF with floorMod, so -1 becomes 0x10FFFF; toOffset and
 * fromOffset compute the same result, and both factories ignore their argument.
 */
package app.keyboard;

public final class CodePointMapper {
    public static CodePointMapper of(int a0) {
        return new CodePointMapper();
    }
    public int toOffset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromOffset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static CodePointMapper forCodePoint(int a0) {
        return new CodePointMapper();
    }
}
