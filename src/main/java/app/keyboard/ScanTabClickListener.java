package app.keyboard;

import android.view.View;

/**
 * Click on the scanTab choice of the tab dialog: that choice alone stays checked.
 */
public class ScanTabClickListener implements View.OnClickListener {
    public final TabPreference preference;

    public ScanTabClickListener(TabPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        TabPreference p = preference;
        p.numericTab.setChecked(p.numericTab == p.scanTab);
        p.qwertyTab.setChecked(p.qwertyTab == p.scanTab);
        p.symbolTab.setChecked(p.symbolTab == p.scanTab);
        p.scanTab.setChecked(p.scanTab == p.scanTab);
        p.voiceTab.setChecked(p.voiceTab == p.scanTab);
    }
}
