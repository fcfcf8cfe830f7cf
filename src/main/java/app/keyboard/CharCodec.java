/*
 * Every instance method maps an int into the code point range 0..0x10FFFF with floorMod. In-range
 * values come back unchanged and others wrap: -2 becomes 0x10FFFE and 0x110005 becomes 5. The
 * three static factories ignore their argument and return a new instance, so all instances behave
 * alike.
 */
package app.keyboard;

public final class CharCodec {
    public static CharCodec of(int a0) {
        return new CharCodec();
    }
    public int decode(int a0) {
        // floorMod, unlike %, keeps the result non-negative for negative input.
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int encode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int toValue(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int toCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromValue(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static CharCodec forCodePoint(int a0) {
        return new CharCodec();
    }
    public int toOffset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static CharCodec forChar(int a0) {
        return new CharCodec();
    }
    public int fromCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int toChar(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int codeOf(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int charOf(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int toIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromOffset(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
