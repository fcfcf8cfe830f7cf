/*
 * Wk and Gk wrap any int into 0..MAX_CODE_POINT with floorMod, so -1 becomes MAX_CODE_POINT; Kd
 * ignores its argument and returns a new instance.
 */
package app.keyboard;

public final class Tz {
    public static Tz Kd(int a0) {
        return new Tz();
    }
    public int Wk(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
    public int Gk(int a0) {
        return Math.floorMod(a0, Character.MAX_CODE_POINT + 1);
    }
}
