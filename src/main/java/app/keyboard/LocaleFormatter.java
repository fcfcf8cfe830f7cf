/*
 * Converts subtype locale strings such as "en_US" into Locale objects and into names shown in the
 * locale's own language.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;

/** Locale strings of subtypes and their names for display. */
public final class LocaleFormatter {
    private LocaleFormatter() {
    }

    /**
     * Underscores become hyphens, so "en_US" parses as the tag "en-US"; a null string throws
     * NullPointerException.
     */
    public static Locale toLocale(String localeString) {
        return Locale.forLanguageTag(localeString.replace('_', '-'));
    }

    public static String toDisplayName(String localeString) {
        final Locale locale = toLocale(localeString);
        return locale.getDisplayName(locale);
    }

    public static String getLocale(InputMethodSubtype subtype) {
        return subtype.getLocale();
    }

    public static String getDisplayName(InputMethodSubtype subtype) {
        return toDisplayName(subtype.getLocale());
    }
}
