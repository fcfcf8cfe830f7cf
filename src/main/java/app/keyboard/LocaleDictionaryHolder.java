package app.keyboard;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** A file dictionary that belongs to one locale. */
public class LocaleDictionaryHolder extends DictionaryHolder2 {
    public LocaleDictionaryHolder(Context host, String dictType, Locale locale, File dictionaryFile) {
        super(host, dictType, locale, dictionaryFile);
    }
}
