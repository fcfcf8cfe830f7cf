package app.keyboard;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.lifecycle.runtime2.R;

/** Keyboard sizes and values read from resources. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Keyboard width: the screen width. */
    public static int getKeyboardWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    /** Keyboard height: the configured fraction of the screen height, capped by the max dimen. */
    public static int getKeyboardHeight(Resources res, FeedbackSettings settings) {
        final int screenHeight = res.getDisplayMetrics().heightPixels;
        final float fraction = res.getFraction(R.fraction.config_keyboard_height, screenHeight, screenHeight);
        final int max = res.getDimensionPixelSize(R.dimen.config_max_keyboard_height);
        return (int) Math.min(fraction, max);
    }

    public static float getFractionValue(Resources res, int id) {
        return res.getFraction(id, 1, 1);
    }

    /** The first item of the string array, or the default when the array is empty. */
    public static String resolveResourceString(Resources res, int arrayId, String defaultValue) {
        final String[] values = res.getStringArray(arrayId);
        return values.length > 0 && values[0] != null ? values[0] : defaultValue;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    public static boolean isNonNegative(float value) {
        return value >= 0;
    }

    public static float getFloat(Resources res, int id) {
        final TypedValue value = new TypedValue();
        res.getValue(id, value, true);
        return value.getFloat();
    }
}
