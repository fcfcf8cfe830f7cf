package app.keyboard;

import java.util.HashMap;
import java.util.Locale;

/**
 * Texts of the keyboard layouts by name, per language: {@link #tokenize} gives the table of a
 * locale, {@link #localize} looks a name up in it, falling back on the default table.
 */
public final class LocaleTokenizer {
    public static final HashMap<String, Integer> NAME_INDEX = new HashMap<>();
    public static final String[] DEFAULT_TEXTS = new String[0];
    public static final HashMap<String, String[]> TEXTS_BY_LANGUAGE = new HashMap<>();

    public static String[] tokenize(Locale locale) {
        String[] texts = TEXTS_BY_LANGUAGE.get(locale.toString());
        if (texts == null) {
            texts = TEXTS_BY_LANGUAGE.get(locale.getLanguage());
        }
        return texts != null ? texts : DEFAULT_TEXTS;
    }

    public static String localize(String name, String[] texts) {
        Integer index = NAME_INDEX.get(name);
        if (index == null) {
            return name;
        }
        if (index < texts.length && texts[index] != null) {
            return texts[index];
        }
        return index < DEFAULT_TEXTS.length ? DEFAULT_TEXTS[index] : "";
    }
}
