/*
 * Maps an editor's input type to one of the KIND constants, first by input class and then, for
 * date-time and text classes, by variation.
 */
package app.keyboard;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/** Kind of a text field from its input type. */
public final class EditorInfoHelper {
    public static final int KIND_TEXT = 0;
    public static final int KIND_EMAIL = 1;
    public static final int KIND_URL = 2;
    public static final int KIND_PASSWORD = 3;
    public static final int KIND_NUMBER = 4;
    public static final int KIND_PHONE = 5;
    public static final int KIND_DATETIME = 6;
    public static final int KIND_DATE = 7;
    public static final int KIND_TIME = 8;

    private EditorInfoHelper() {
    }

    public static int getFieldKind(EditorInfo editorInfo) {
        // A null editor counts as plain text.
        if (editorInfo == null) return KIND_TEXT;
        final int inputType = editorInfo.inputType;
        // The variation bits are read once and only matter for the date-time and text classes.
        final int variation = inputType & InputType.TYPE_MASK_VARIATION;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                return KIND_NUMBER;
            case InputType.TYPE_CLASS_PHONE:
                return KIND_PHONE;
            case InputType.TYPE_CLASS_DATETIME:
                // A date-time field with the date or time variation is reported as such; any other
                // variation gives KIND_DATETIME.
                if (variation == InputType.TYPE_DATETIME_VARIATION_DATE) return KIND_DATE;
                if (variation == InputType.TYPE_DATETIME_VARIATION_TIME) return KIND_TIME;
                return KIND_DATETIME;
            case InputType.TYPE_CLASS_TEXT:
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) return KIND_EMAIL;
                if (variation == InputType.TYPE_TEXT_VARIATION_URI) return KIND_URL;
                // Plain, visible and web password variations all map to KIND_PASSWORD, so a text
                // field with TYPE_TEXT_VARIATION_PASSWORD gives 3.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) return KIND_PASSWORD;
                return KIND_TEXT;
            // Any other class, TYPE_NULL included, is treated as text.
            default:
                return KIND_TEXT;
        }
    }
}
