package app.keyboard;

import android.view.View;

/**
 * Click on the numericTab choice of the tab dialog: that choice alone stays checked.
 */
public class NumericTabClickListener implements View.OnClickListener {
    public final TabPreference preference;

    public NumericTabClickListener(TabPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        TabPreference p = preference;
        p.numericTab.setChecked(p.numericTab == p.numericTab);
        p.qwertyTab.setChecked(p.qwertyTab == p.numericTab);
        p.symbolTab.setChecked(p.symbolTab == p.numericTab);
        p.scanTab.setChecked(p.scanTab == p.numericTab);
        p.voiceTab.setChecked(p.voiceTab == p.numericTab);
    }
}
