/*
 * Maps an editor's input type to a small mode number by looking first at its class bits and then,
 * for the text and date-time classes, at its variation bits. A null editor or an unlisted class
 * falls back to 0.
 */
package app.keyboard;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * Sorts the bound field into a keyboard mode: 0 text, 1 url, 2 email, 3 im, 4 phone, 5 number,
 * 6 date, 7 time, 8 date and time. Modes 4 to 8 are not typing fields.
 */
public final class InputTypeClassifier {
    private InputTypeClassifier() {
    }

    public static int classify(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return 0;
        }
        final int inputType = editorInfo.inputType;
        // The variation is split off from the class so that the inner switches can test it. For
        // example, TYPE_CLASS_DATETIME | TYPE_DATETIME_VARIATION_TIME gives 7.
        final int variation = inputType & InputType.TYPE_MASK_VARIATION;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                return 5;
            case InputType.TYPE_CLASS_DATETIME:
                switch (variation) {
                    case InputType.TYPE_DATETIME_VARIATION_DATE:
                        return 6;
                    case InputType.TYPE_DATETIME_VARIATION_TIME:
                        return 7;
                    default:
                        return 8;
                }
            case InputType.TYPE_CLASS_PHONE:
                return 4;
            case InputType.TYPE_CLASS_TEXT:
                // Email is tested before URI and short message, and any other text variation
                // yields 0.
                if (InputTypeChecks.isEmailInput(variation)) {
                    return 2;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    return 1;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    return 3;
                }
                return 0;
            default:
                return 0;
        }
    }
}
