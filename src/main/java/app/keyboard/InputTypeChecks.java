package app.keyboard;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

public final class InputTypeChecks implements InputType {
    public static final int[] nonTextVariations = new int[]{
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
    };

    public static boolean isEmailInput(final int inputType) {
        return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS == inputType || isWebEmailInput(inputType);
    }

    public static boolean isNumberPasswordInput(int v) {
        return (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) == v;
    }

    public static int getImeAction(final EditorInfo editorInfo) {
        final int imeOptions = editorInfo.imeOptions;

        if ((imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0)
            return EditorInfo.IME_ACTION_NONE;
        else if (editorInfo.actionLabel != null)
            // Custom label action, just past the range of the standard actions.
            return EditorInfo.IME_MASK_ACTION + 1;
        else
            return imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    public static boolean isPasswordInput(final int inputType) {
        final int varaition = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return isPasswordVariation(varaition) || isWebPasswordInput(varaition) ||
                isNumberPasswordInput(varaition);
    }

    public static boolean isPlainTextInput(final int inputType) {
        if (InputType.TYPE_CLASS_TEXT != (inputType & InputType.TYPE_MASK_CLASS))
            return false;

        final int variation = inputType & InputType.TYPE_MASK_VARIATION;
        for (int nonTextVariation : nonTextVariations) {
            if (variation == nonTextVariation)
                return false;
        }
        return true;
    }

    public static boolean isWebPasswordInput(final int v) {
        return (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) == v;
    }

    public static boolean isVisiblePasswordInput(final int v) {
        return (v & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public static boolean isPasswordVariation(final int v) {
        return (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) == v;
    }

    public static boolean isWebEmailInput(final int v) {
        return InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS == v;
    }
}
