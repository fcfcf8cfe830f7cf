package app.keyboard;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start in its host here, Robolectric: the README's start command runs this class.
 * It builds the app's own Application (KeyboardApplication, from the manifest) and reports what ran.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " started, context held: "
                + (AppContextHolder.appContext != null));
        openSettings();
    }

    /** Opens the input method's settings activity and prints the titles of its screen's rows. */
    private static void openSettings() {
        android.preference.PreferenceActivity settings =
                org.robolectric.Robolectric.buildActivity(SettingsActivity2.class).setup().get();
        android.preference.PreferenceFragment screen = (android.preference.PreferenceFragment)
                settings.getFragmentManager().getFragments().get(0);
        android.preference.PreferenceScreen rows = screen.getPreferenceScreen();
        System.out.println("settings: " + settings.getClass().getName() + " shows " + screen.getClass().getName());
        for (int i = 0; i < rows.getPreferenceCount(); i++) {
            System.out.println("  " + rows.getPreference(i).getTitle());
        }
    }
}
