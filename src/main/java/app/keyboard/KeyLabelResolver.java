/*
 * Picks spoken text in order: nothing for a character key when obscure is set, then a code -4
 * key's output text, then its label, then the code's character, else empty.
 */
package app.keyboard;

import android.content.Context;
import android.text.TextUtils;

/** Works out the text a screen reader says for a key. */
public final class KeyLabelResolver {
    public static KeyLabelResolver create() {
        return new KeyLabelResolver();
    }

    public String resolveLabel(Context context, KeyboardGeometry keyboard, Bounds2 key, boolean obscure) {
        int code = key.getCode();
        if (obscure && code >= ' ') return "";
        if (code == -4 && !TextUtils.isEmpty(key.getOutputText())) return key.getOutputText();
        if (!TextUtils.isEmpty(key.getLabel())) return key.getLabel();
        if (code >= ' ') return new String(Character.toChars(code));
        return "";
    }
}
