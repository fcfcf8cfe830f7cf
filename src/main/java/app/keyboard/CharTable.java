/*
 * Both instance methods wrap an int into 0..0x10FFFF with floorMod, and of ignores its argument.
 */
package app.keyboard;

public final class CharTable {
    public static CharTable of(int a0) {
        return new CharTable();
    }
    public int toCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromCode(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
