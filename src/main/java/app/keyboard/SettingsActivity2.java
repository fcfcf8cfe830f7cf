package app.keyboard;

import android.content.Intent;
import android.preference.PreferenceActivity;

/**
 * The input method's settings activity: opens the main settings screen ({@link SettingsFragment});
 * the other screens open from it as fragments of this activity.
 */
public class SettingsActivity2 extends PreferenceActivity {

    @Override
    public Intent getIntent() {
        final Intent intent = super.getIntent();
        if (!intent.hasExtra(EXTRA_SHOW_FRAGMENT)) {
            intent.putExtra(EXTRA_SHOW_FRAGMENT, SettingsFragment.class.getName());
        }
        intent.putExtra(EXTRA_NO_HEADERS, true);
        return intent;
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        return fragmentName != null && fragmentName.startsWith(SettingsActivity2.class.getPackage().getName() + ".");
    }
}
