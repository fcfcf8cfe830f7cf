/*
 * Maps each Mode ordinal to a switch case number: PRIMARY is 1, SECONDARY is 2, and any other
 * ordinal is 0.
 */
package app.keyboard;

public class ModeSwitchMap {
	public static final int[] $SwitchMap$app$keyboard$Mode = new int[Mode.values().length];

	static {
		try {
			$SwitchMap$app$keyboard$Mode[Mode.PRIMARY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$keyboard$Mode[Mode.SECONDARY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
