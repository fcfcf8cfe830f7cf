package app.keyboard;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this app's input method is enabled, and whether it is the one selected. */
public final class InputMethodHelper2 {
    public static InputMethodInfo findOwn(Context context, InputMethodManager imm) {
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        return findOwn(context, imm) != null;
    }

    public static boolean isImeSelected(Context context, InputMethodManager imm) {
        InputMethodInfo info = findOwn(context, imm);
        String current = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return info != null && info.getId().equals(current);
    }
}
