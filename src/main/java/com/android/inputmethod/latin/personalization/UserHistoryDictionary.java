package com.android.inputmethod.latin.personalization;

import android.content.Context;

import app.keyboard.LocaleDictionaryHolder;

import com.android.inputmethod.latin.BinaryDictionary;

import java.io.File;
import java.util.Locale;

/** The words the user typed, kept per locale in a file under the app's files directory. */
public class UserHistoryDictionary extends LocaleDictionaryHolder {
    /** Name prefix of the files this dictionary is kept in. */
    public static final String qd = "UserHistoryDictionary.";
    public static final String DICT_TYPE = "history";
    public static final int FREQUENCY_STEP = 10;

    public UserHistoryDictionary(Context context, Locale locale, String variant) {
        super(context, DICT_TYPE, locale, new File(context.getFilesDir(),
                qd + locale + (variant == null ? "" : "." + variant) + ".dict"));
        reloadIfRequired();
    }

    /** Loads the file if this dictionary is not loaded yet. */
    public void MDd() {
        reloadIfRequired();
    }

    /** Writes the dictionary to its file. */
    public void LDd() {
        asyncFlush();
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
