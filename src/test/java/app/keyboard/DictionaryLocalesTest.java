/*
 * Adds DictionaryLocales to a started activity and checks that its first row links to
 * SingleLocaleFragment. It then opens that fragment the way the row describes and expects an empty
 * list.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryLocalesTest {

    @Test
    public void eachLocaleOpensItsWordList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DictionaryLocales locales = new DictionaryLocales();
        // commitNow attaches the fragment synchronously, so its preference screen exists before
        // the assertions below.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, locales).commitNow();

        assertTrue(locales.getPreferenceScreen().getPreferenceCount() > 0);
        Preference row = locales.getPreferenceScreen().getPreference(0);
        assertEquals(SingleLocaleFragment.class.getName(), row.getFragment());

        // The row's fragment name and extras are used just as the platform would use them to open
        // the linked screen.
        SingleLocaleFragment words = (SingleLocaleFragment) android.app.Fragment.instantiate(activity,
                row.getFragment(), row.getExtras());
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, words).commitNow();
        assertEquals(0, words.getPreferenceScreen().getPreferenceCount());
    }
}
