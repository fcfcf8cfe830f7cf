/*
 * Maps Priority ordinals to fixed numbers, PRIMARY 1, SECONDARY 2, TERTIARY 3, leaving others 0; a
 * caught NoSuchFieldError skips a constant absent at run time.
 */
package app.keyboard;

public class PrioritySwitchMap {
    public static final int[] $SwitchMap$yd$Priority = new int[Priority.values().length];

    static {
        try {
            $SwitchMap$yd$Priority[Priority.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$yd$Priority[Priority.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$yd$Priority[Priority.TERTIARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
