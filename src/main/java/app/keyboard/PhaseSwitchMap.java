/*
 * Maps Phase ordinals to case numbers: START is 1, MIDDLE is 2, END is 3, and any other ordinal is
 * 0. A NoSuchFieldError for one constant is swallowed, so the others still map.
 */
package app.keyboard;

public class PhaseSwitchMap {
  public static final int[] $SwitchMap$app$keyboard$Phase = new int[Phase.values().length];

  static {
    try {
      $SwitchMap$app$keyboard$Phase[Phase.START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$keyboard$Phase[Phase.MIDDLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$keyboard$Phase[Phase.END.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
