package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import androidx.lifecycle.runtime2.R;

import java.io.File;
import java.util.Locale;

/**
 * Where dictionary files live and how they are named: one directory per locale under
 * files/dicts, each file named after its word list id ("main:en") with unsafe characters escaped.
 */
public final class DictionaryUtils {
    public static final String DICTIONARY_DIR = "dicts";
    public static final String MAIN_CATEGORY = "main";
    public static final String ID_SEPARATOR = ":";
    public static final String TEMP_SUFFIX = ".tmp";
    /** Preference holding the base address dictionaries are downloaded from. */
    public static final String PREF_UPDATE_URL = "dictionary_update_url";
    public static final String DICTIONARY_FILE_SUFFIX = ".dict";

    private DictionaryUtils() {
    }

    public static String getDictionaryDirPath(Context context) {
        return new File(context.getFilesDir(), DICTIONARY_DIR).getAbsolutePath();
    }

    public static File[] getDictionaryDirs(Context context) {
        return new File(getDictionaryDirPath(context)).listFiles();
    }

    /** Directory the files of the given locale are kept in. */
    public static File getLocaleDir(Context context, Locale locale) {
        return new File(getDictionaryDirPath(context), toFilePrefix(locale.toString()));
    }

    /** Place a downloaded main dictionary of the locale is installed to. */
    public static File getMainDictionaryFile(Context context, Locale locale) {
        return new File(getLocaleDir(context, locale), toFilePrefix(getKeyForLocale(locale)));
    }

    /** Escapes the characters that can't stand in a file name. */
    public static String toFilePrefix(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.') {
                builder.append(c);
            } else {
                builder.append('%').append(String.format(Locale.ROOT, "%04x", (int) c));
            }
        }
        return builder.toString();
    }

    /** The name a file or directory was made from with {@link #toFilePrefix}. */
    public static String getLocaleFromFileName(String fileName) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fileName.length(); i++) {
            char c = fileName.charAt(i);
            if (c == '%' && i + 4 < fileName.length()) {
                try {
                    builder.append((char) Integer.parseInt(fileName.substring(i + 1, i + 5), 16));
                    i += 4;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape
                }
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /** Category of a dictionary file ("main"): at most one file per category is used. */
    public static String getDictionaryKey(String fileName) {
        String id = getLocaleFromFileName(fileName);
        int separator = id.indexOf(ID_SEPARATOR);
        return separator < 0 ? id : id.substring(0, separator);
    }

    public static String getKeyForLocale(Locale locale) {
        return MAIN_CATEGORY + ID_SEPARATOR + locale.toString().toLowerCase(Locale.ROOT);
    }

    public static boolean isMainDictionary(String id) {
        return id != null && (id.equals(MAIN_CATEGORY) || id.startsWith(MAIN_CATEGORY + ID_SEPARATOR));
    }

    /** Raw resource main_&lt;locale&gt;, else main_&lt;language&gt;; 0 when none is shipped. */
    public static int getDefaultDictionaryResId(Resources resources, String packageName, Locale locale) {
        int resId = resources.getIdentifier("main_" + locale.toString().toLowerCase(Locale.ROOT), "raw", packageName);
        if (resId == 0) {
            resId = resources.getIdentifier("main_" + locale.getLanguage().toLowerCase(Locale.ROOT), "raw", packageName);
        }
        return resId;
    }

    /** Address of the main dictionary for the locale, from the update address setting. */
    public static String resolveDictionaryUrl(Context context, Locale locale) {
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_UPDATE_URL, context.getString(R.string.dictionary_update_url));
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + "main_" + locale.toString().toLowerCase(Locale.ROOT) + DICTIONARY_FILE_SUFFIX;
    }

    /** Removes temporary files a broken install left behind. */
    public static void cleanupDictionaries(Context context) {
        File[] dirs = getDictionaryDirs(context);
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.getName().endsWith(TEMP_SUFFIX)) {
                    file.delete();
                }
            }
        }
    }
}
