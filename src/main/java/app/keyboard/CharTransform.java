/*
 * All four instance methods return their int reduced modulo 0x110000 with floorMod, so values
 * already in the code point range pass through unchanged. The factory ignores its argument.
 */
package app.keyboard;

public final class CharTransform {
    public static CharTransform forCodePoint(int a0) {
        return new CharTransform();
    }
    public int toValue(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int toCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromValue(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
