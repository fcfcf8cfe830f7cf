package com.android.inputmethod.latin.personalization;

import android.content.Context;

import app.keyboard.LocaleDictionaryHolder;

import com.android.inputmethod.latin.BinaryDictionary;

import java.io.File;
import java.util.Locale;

/** The words the user typed, kept per locale in a file under the app's files directory. */
public class UserHistoryDictionary extends LocaleDictionaryHolder {
    /** Name prefix of the files this dictionary is kept in. */
    public static final String FILE_NAME_PREFIX = "UserHistoryDictionary.";
    public static final String DICT_TYPE = "history";
    public static final int FREQUENCY_STEP = 10;

    public UserHistoryDictionary(Context context, Locale locale, String variant) {
        super(context, DICT_TYPE, locale, new File(context.getFilesDir(),
                FILE_NAME_PREFIX + locale + (variant == null ? "" : "." + variant) + ".dict"));
        reloadIfRequired();
    }

    /** Keeps a word the user typed; each use raises its frequency. */
    public void addToDictionary(final String word) {
        if (word == null || word.isEmpty()) {
            return;
        }
        reloadIfRequired();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BinaryDictionary dictionary = getBinaryDictionary();
                if (dictionary != null) {
                    dictionary.addUnigramWord(word, Math.max(dictionary.getFrequency(word), 0) + FREQUENCY_STEP);
                }
            }
        });
    }
}
