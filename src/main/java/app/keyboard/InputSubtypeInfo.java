/*
 * Takes an input method subtype's locale and display name once through LocaleFormatter and keeps
 * them fixed; toString returns just the display name.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodSubtype;

public final class InputSubtypeInfo {
    public final String locale;
    public final String displayName;

    public InputSubtypeInfo(InputMethodSubtype subtype) {
        super();
        this.locale = LocaleFormatter.getLocale(subtype);
        this.displayName = LocaleFormatter.getDisplayName(subtype);
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
