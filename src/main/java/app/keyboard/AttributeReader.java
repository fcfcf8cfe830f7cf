/*
 * Reads fractions and pixel sizes only when the attribute holds exactly that kind of value; any
 * other kind, or no value, gives the undefined marker or the given default.
 */
package app.keyboard;

import android.content.res.TypedArray;

/** Reads sizes from styled attributes; an attribute not given reads as -1. */
public final class AttributeReader {
    public static final float UNDEFINED_RATIO = -1.0f;
    public static final int UNDEFINED_DIMENSION = -1;

    private AttributeReader() {
    }

    public static float getFraction(TypedArray a, int index) {
        return getFractionOr(a, index, UNDEFINED_RATIO);
    }

    public static float getFractionOr(TypedArray a, int index, float defaultValue) {
        android.util.TypedValue value = a.peekValue(index);
        if (value == null || value.type != android.util.TypedValue.TYPE_FRACTION) return defaultValue;
        // A base and parent base of 1 return the fraction as written: 50% reads as 0.5, and so
        // does 50%p.
        return a.getFraction(index, 1, 1, defaultValue);
    }

    public static int getDimensionPixelSize(TypedArray a, int index) {
        android.util.TypedValue value = a.peekValue(index);
        // Because of the type check, a size given in another form, such as a plain integer, reads
        // as -1.
        if (value == null || value.type != android.util.TypedValue.TYPE_DIMENSION) return UNDEFINED_DIMENSION;
        return a.getDimensionPixelSize(index, UNDEFINED_DIMENSION);
    }
}
