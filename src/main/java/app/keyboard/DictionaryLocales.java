/*
 * Builds a preference screen listing, in sorted order, the locales of the words in the system user
 * dictionary plus the device's default locale. Each entry stores its locale string in its extras
 * under "locale" and opens SingleLocaleFragment, and an empty locale is shown as "*". When the
 * user dictionary query throws, getLocales gives null and the screen is left with no entries.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.UserDictionary;

import java.util.Locale;
import java.util.TreeSet;

/** Lists the locales the user has own words for; each opens that locale's word list. */
public class DictionaryLocales extends PreferenceFragment {
    /** Locales of the user's words plus the current one; null when the user dictionary can't be read. */
    public static TreeSet<String> getLocales(Activity activity) {
        // The cast only selects the Context overload.
        return getLocales((Context) activity);
    }

    public static TreeSet<String> getLocales(Context context) {
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                    new String[]{UserDictionary.Words.LOCALE}, null, null, null);
        } catch (RuntimeException e) {
            // Any runtime error from the query gives null, which onCreate takes as no entries at
            // all.
            return null;
        }
        TreeSet<String> locales = new TreeSet<>();
        // A null cursor is not treated as an error: the set then holds only the default locale.
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(UserDictionary.Words.LOCALE);
                while (cursor.moveToNext()) {
                    String locale = cursor.getString(column);
                    // Words without a locale are kept as the empty string, which the TreeSet sorts
                    // first.
                    locales.add(locale == null ? "" : locale);
                }
            } finally {
                cursor.close();
            }
        }
        // Added even when no word uses it; the set collapses it with an equal locale already
        // present.
        locales.add(Locale.getDefault().toString());
        return locales;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        TreeSet<String> locales = getLocales(getActivity());
        if (locales != null) {
            for (String locale : locales) {
                Preference preference = new Preference(getActivity());
                // parseLocale is used only for the display name; the raw string is what goes into
                // the extras.
                preference.setTitle(locale.isEmpty() ? "*" : LocaleUtils2.parseLocale(locale).getDisplayName());
                preference.getExtras().putString("locale", locale);
                preference.setFragment(SingleLocaleFragment.class.getName());
                screen.addPreference(preference);
            }
        }
        setPreferenceScreen(screen);
    }
}
