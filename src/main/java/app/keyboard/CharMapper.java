/*
 * Each instance method reduces its int into 0..0x10FFFF with floorMod, so in-range values pass
 * through and 0x110001 becomes 1. Both factories ignore their argument and return a new instance.
 */
package app.keyboard;

public final class CharMapper {
    public static CharMapper forCodePoint(int a0) {
        return new CharMapper();
    }
    public int toIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public static CharMapper of(int a0) {
        return new CharMapper();
    }
    public int toCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int toValue(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromValue(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
