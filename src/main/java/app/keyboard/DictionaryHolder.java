package app.keyboard;

import java.util.HashMap;

/**
 * The custom dictionaries handed to the keyboard in an update package: their metadata, the
 * dictionaries by locale and the locale in use.
 */
public final class DictionaryHolder {
    private static final DictionaryHolder INSTANCE = new DictionaryHolder();

    private HashMap<String, String> metadata;
    private final HashMap<String, TextItem> dictionaries = new HashMap<>();
    private String locale = "";

    public static DictionaryHolder getInstance() {
        return INSTANCE;
    }

    public synchronized HashMap<String, String> getMetadata() {
        return metadata;
    }

    public synchronized void setMetadata(HashMap<String, String> metadata) {
        this.metadata = metadata;
    }

    public synchronized HashMap<String, TextItem> getDictionaries() {
        return dictionaries;
    }

    public synchronized String getLocale() {
        return locale;
    }

    public synchronized void setLocale(String locale) {
        this.locale = locale == null ? "" : locale;
    }
}
