/*
 * Click handler for the tab dialog: whichever of the five tab views was clicked becomes checked,
 * and the other four are unchecked.
 */
package app.keyboard;

import android.view.View;

/** Picks the numeric tab in the tab dialog and clears the others. */
public class NumericTabClickListener implements View.OnClickListener {
    public final TabPreference preference;

    public NumericTabClickListener(TabPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        // Each tab is compared by identity with the clicked view, so a click on a view that is
        // none of the five leaves all of them unchecked.
        preference.numericTab.setChecked(view == preference.numericTab);
        preference.qwertyTab.setChecked(view == preference.qwertyTab);
        preference.symbolTab.setChecked(view == preference.symbolTab);
        preference.scanTab.setChecked(view == preference.scanTab);
        preference.voiceTab.setChecked(view == preference.voiceTab);
    }
}
