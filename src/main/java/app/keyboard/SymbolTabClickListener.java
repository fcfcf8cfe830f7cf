package app.keyboard;

import android.view.View;

/**
 * Click on the symbolTab choice of the tab dialog: that choice alone stays checked.
 */
public class SymbolTabClickListener implements View.OnClickListener {
    public final TabPreference preference;

    public SymbolTabClickListener(TabPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        TabPreference p = preference;
        p.numericTab.setChecked(p.numericTab == p.symbolTab);
        p.qwertyTab.setChecked(p.qwertyTab == p.symbolTab);
        p.symbolTab.setChecked(p.symbolTab == p.symbolTab);
        p.scanTab.setChecked(p.scanTab == p.symbolTab);
        p.voiceTab.setChecked(p.voiceTab == p.symbolTab);
    }
}
