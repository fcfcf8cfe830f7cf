/*
 * toIndex and fromIndex both wrap an int into 0..0x10FFFF with floorMod, and the factory ignores
 * its argument.
 */
package app.keyboard;

public final class CharTransformer {
    public static CharTransformer forCodePoint(int a0) {
        return new CharTransformer();
    }
    public int toIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int fromIndex(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
