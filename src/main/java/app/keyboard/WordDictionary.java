/*
 * Adds a word to the Android user dictionary. Whether the shortcut and locale are kept depends on
 * the SDK level.
 */
package app.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.UserDictionary;

import java.util.Locale;

public final class WordDictionary
{
    public static void addWordCompat(Context context, String word, int frequency, String shortcut, Locale locale)
    {
        // API 16 and later keep the shortcut and the full locale.
        if (BuildInfo.SDK_LEVEL >= 16)
        {
            addWord(context, word, frequency, shortcut, locale);
        }
        else
        {
            // Older releases take only a flag: 1 when the locale equals the current configuration
            // locale, otherwise 0. The shortcut is dropped.
            Locale current = context.getResources().getConfiguration().locale;
            boolean isLocale = current.equals(locale);
            UserDictionary.Words.addWord(context, word, frequency, isLocale ? 1 : 0);
        }
    }

    /**
     * Calls the five-argument addWord overload, which exists from API 16.
     */
    @TargetApi(value = 16)
    public static void addWord(Context context, String word, int frequency, String shortcut, Locale locale)
    {
        UserDictionary.Words.addWord(
            context,
            word,
            frequency,
            shortcut,
            locale
        );
    }
}
