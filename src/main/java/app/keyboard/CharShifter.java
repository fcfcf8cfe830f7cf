/*
 * All four instance methods wrap their int into 0..0x10FFFF with floorMod, so -1 becomes 0x10FFFF.
 * The factory of ignores its argument and returns a new instance.
 */
package app.keyboard;

public final class CharShifter {
    public static CharShifter of(int a0) {
        return new CharShifter();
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
