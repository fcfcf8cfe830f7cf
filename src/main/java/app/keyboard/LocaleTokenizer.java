package app.keyboard;

import java.util.Locale;

/**
 * The texts a keyboard layout names for a locale, kept as "name=text" entries.
 */
public final class LocaleTokenizer {
    private LocaleTokenizer() {
    }

    /** The texts of the locale; no locale carries its own texts yet, so it is empty. */
    public static String[] tokenize(Locale locale) {
        return new String[0];
    }

    /** The text of the given name, or null when the table has none. */
    public static String localize(String name, String[] tokens) {
        if (name == null || tokens == null) return null;
        String prefix = name + "=";
        for (String token : tokens) {
            if (token != null && token.startsWith(prefix)) return token.substring(prefix.length());
        }
        return null;
    }
}
