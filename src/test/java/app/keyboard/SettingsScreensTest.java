/*
 * Opens the settings activity under Robolectric, either on its main screen or on a named fragment.
 * It checks the screens' rows, the theme a picked row leaves for the keyboard, and how the
 * permission helper answers its callback. open keeps the activity's controller in a field, so a
 * test can drive the lifecycle after reading the fragment.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The settings screens as the settings activity opens them, and what the keyboard reads after. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Set by the most recent open, so a test can pause the same activity it inspected.
     */
    private ActivityController<SettingsActivity2> controller;

    /**
     * A null screen opens the main screen; otherwise EXTRA_SHOW_FRAGMENT names the fragment class
     * to show. The first fragment in the manager is taken as the screen shown.
     */
    private PreferenceFragment open(Class<? extends Fragment> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity2.class);
        if (screen != null) {
            intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, screen.getName());
        }
        controller = Robolectric.buildActivity(SettingsActivity2.class, intent).setup();
        return (PreferenceFragment) controller.get().getFragmentManager().getFragments().get(0);
    }

    @Test
    public void mainScreenLinksTheScreens() {
        PreferenceFragment main = open(null);
        assertTrue(main instanceof SettingsFragment);
        PreferenceScreen rows = main.getPreferenceScreen();
        // Rows link to other screens by fragment class name.
        assertEquals(ThemePickerFragment.class.getName(), rows.findPreference("screen_theme").getFragment());
        assertEquals(KeyboardTabsPrefs.class.getName(), rows.findPreference("screen_tabs").getFragment());
    }

    @Test
    public void pickedThemeIsTheThemeTheKeyboardLoads() {
        ThemePickerFragment picker = (ThemePickerFragment) open(ThemePickerFragment.class);
        Context context = picker.getActivity();
        // Read before any pick, so the 100 asserted below is the theme in use at start.
        int before = KeyboardTheme.currentTheme(context).themeId;
        PreferenceScreen rows = picker.getPreferenceScreen();
        TitledDialog dark = null;
        for (int i = 0; i < rows.getPreferenceCount(); i++) {
            Preference row = rows.getPreference(i);
            // The row with dialogType 4 is the one whose pick is expected to make themeId 4; if
            // several match, the last one wins.
            if (row instanceof TitledDialog && ((TitledDialog) row).dialogType == 4) {
                dark = (TitledDialog) row;
            }
        }
        assertNotNull(dark);
        // Fires the row's change listener as a user's pick would.
        dark.notifyListener();
        controller.pause();
        assertEquals(100, before);
        assertEquals(4, KeyboardTheme.currentTheme(context).themeId);
    }

    @Test
    public void correctionAndSpellCheckerScreensShowTheirRows() {
        assertTrue(open(ScreenCorrectionFragment.class).getPreferenceScreen().getPreferenceCount() > 0);
        assertTrue(open(SpellCheckerSettingsFragment.class).getPreferenceScreen().getPreferenceCount() > 0);
    }

    @Test
    public void theScreenThatAsksForAPermissionIsToldTheAnswer() {
        PreferenceFragment screen = open(ScreenCorrectionFragment.class);
        // Clearing the shared instance makes getInstance build a new one for this screen's
        // activity, with no request left over from an earlier test.
        PermissionRequester.instance = null;
        PermissionRequester requester = PermissionRequester.getInstance(screen.getActivity());
        List<Boolean> answers = new ArrayList<>();
        // the request is cut short: no grant results come back
        requester.requestPermissions(answers::add, screen.getActivity(), Manifest.permission.READ_CONTACTS);
        // Empty permission and result arrays, as when a request is cut short, answer the callback
        // with false.
        requester.onRequestPermissionsResult(requester.requestCode, new String[0], new int[0]);
        // granted already: the answer comes at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With the permission already granted, true is added during this call, before any result
        // comes back.
        requester.requestPermissions(answers::add, screen.getActivity(), Manifest.permission.READ_CONTACTS);
        assertEquals(Arrays.asList(false, true), answers);
    }
}
