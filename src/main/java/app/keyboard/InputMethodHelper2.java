/*
 * Both checks first find this package's InputMethodInfo through InputMethodHelper. isImeEnabled
 * then looks for it in the enabled list, and isImeSelected compares it with the secure
 * default-input-method setting.
 */
package app.keyboard;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this app's input method is enabled, and whether it is the one selected. */
public final class InputMethodHelper2 {
    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        InputMethodInfo info = new InputMethodHelper(imm, context.getPackageName()).findInputMethod();
        return imm.getEnabledInputMethodList().contains(info);
    }

    public static boolean isImeSelected(Context context, InputMethodManager imm) {
        InputMethodInfo info = new InputMethodHelper(imm, context.getPackageName()).findInputMethod();
        String current = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds the selected method's id string, so ids are compared. When the setting
        // is null, equals returns false.
        return info.getId().equals(current);
    }
}
