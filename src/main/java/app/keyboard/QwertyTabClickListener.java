package app.keyboard;

import android.view.View;

/**
 * Click on the qwertyTab choice of the tab dialog: that choice alone stays checked.
 */
public class QwertyTabClickListener implements View.OnClickListener {
    public final TabPreference preference;

    public QwertyTabClickListener(TabPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        TabPreference p = preference;
        p.numericTab.setChecked(p.numericTab == p.qwertyTab);
        p.qwertyTab.setChecked(p.qwertyTab == p.qwertyTab);
        p.symbolTab.setChecked(p.symbolTab == p.qwertyTab);
        p.scanTab.setChecked(p.scanTab == p.qwertyTab);
        p.voiceTab.setChecked(p.voiceTab == p.qwertyTab);
    }
}
