package app.keyboard;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this keyboard is enabled / the selected input method. */
public final class InputMethodHelper2 {
    private InputMethodHelper2() {
    }

    /** Whether one of the enabled input methods belongs to this package. */
    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        String packageName = context.getPackageName();
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (packageName.equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the current default input method belongs to this package. */
    public static boolean isImeSelected(Context context, InputMethodManager imm) {
        String selected = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (selected == null) {
            return false;
        }
        ComponentName component = ComponentName.unflattenFromString(selected);
        return component != null && context.getPackageName().equals(component.getPackageName());
    }
}
