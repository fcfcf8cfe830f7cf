package app.keyboard;

import android.view.inputmethod.EditorInfo;

/** Whether the editor asks for the given option (in its private ime options) of the given package. */
public final class InputMatcher {
    private InputMatcher() {
    }

    public static boolean matches(String packageName, String option, EditorInfo editorInfo) {
        if (editorInfo == null || option == null || option.isEmpty()) return false;
        if (packageName != null && !packageName.equals(editorInfo.packageName)) return false;
        final String options = editorInfo.privateImeOptions;
        if (options == null) return false;
        for (String part : options.split(",")) {
            if (part.trim().equals(option)) return true;
        }
        return false;
    }
}
