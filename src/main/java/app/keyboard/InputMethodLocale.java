/*
 * Pairs an input method subtype's locale string with a display name computed once in the
 * constructor. toString shows the display name, but ordering uses the raw locale string.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodSubtype;

/**
 * 封装 input method subtype 的 locale 及其显示名.
 */
public final class InputMethodLocale implements Comparable<InputMethodLocale> {

    public final String locale;
    public final String displayName;

    public InputMethodLocale(InputMethodSubtype subtype) {
        this.locale = subtype.getLocale();
        this.displayName = LocaleFormatter.toDisplayName(locale);
    }

    @Override
    public String toString() {
        return displayName;
    }

    @Override
    public int compareTo(InputMethodLocale another) {
        // Sorting compares locale codes, not display names.
        return locale.compareTo(another.locale);
    }
}
