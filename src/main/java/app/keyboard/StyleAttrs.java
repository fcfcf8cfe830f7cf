package app.keyboard;

import androidx.lifecycle.runtime2.R;

/**
 * Attribute sets of the app's own views, read with obtainStyledAttributes.
 */
public final class StyleAttrs {
    private StyleAttrs() {}

    /** maxValue, minValue, stepValue (indices 0, 1, 2). */
    public static final int[] SeekBarPreference = R.styleable.SeekBarPreference;

    /** The more-keys panel's key background (index 0). */
    public static final int[] moreKeysAttrs = R.styleable.MoreKeysKeyboardView;
}
