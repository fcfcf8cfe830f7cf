/*
 * Lists the words of the user dictionary as plain preference rows, sorted by word, in a screen
 * built in code rather than from XML. The locale argument picks the query filter. The whole list
 * is read once, in onCreate.
 */
package app.keyboard;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.UserDictionary;

/** The user's own words of one locale (argument "locale"; all words when none is given). */
public class SingleLocaleFragment extends PreferenceFragment {
    public static final String ARG_LOCALE = "locale";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle or no "locale" key, locale stays null, selection stays null and
        // every word is listed.
        String locale = getArguments() == null ? null : getArguments().getString(ARG_LOCALE);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        String selection = null;
        String[] args = null;
        if (locale != null) {
            // An empty locale selects the words stored without a locale via IS NULL. Any other
            // value is bound as the single selection argument.
            selection = locale.isEmpty() ? UserDictionary.Words.LOCALE + " IS NULL" : UserDictionary.Words.LOCALE + " = ?";
            args = locale.isEmpty() ? null : new String[]{locale};
        }
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                    new String[]{UserDictionary.Words.WORD}, selection, args, UserDictionary.Words.WORD);
            // The query may return null, which simply ends the loop with no rows.
            while (cursor != null && cursor.moveToNext()) {
                Preference word = new Preference(getActivity());
                // Column 0 is WORD, since the projection asks for that column alone.
                word.setTitle(cursor.getString(0));
                screen.addPreference(word);
            }
        } catch (RuntimeException e) {
            // the user dictionary can't be read: the list stays empty
        } finally {
            // The cursor is closed on every path, including after a RuntimeException that stopped
            // the loop partway.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The screen is set even after a failure, keeping whatever rows were added before it.
        setPreferenceScreen(screen);
    }
}
