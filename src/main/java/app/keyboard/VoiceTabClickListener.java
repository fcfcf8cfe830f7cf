package app.keyboard;

import android.view.View;

/**
 * Click on the voiceTab choice of the tab dialog: that choice alone stays checked.
 */
public class VoiceTabClickListener implements View.OnClickListener {
    public final TabPreference preference;

    public VoiceTabClickListener(TabPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        TabPreference p = preference;
        p.numericTab.setChecked(p.numericTab == p.voiceTab);
        p.qwertyTab.setChecked(p.qwertyTab == p.voiceTab);
        p.symbolTab.setChecked(p.symbolTab == p.voiceTab);
        p.scanTab.setChecked(p.scanTab == p.voiceTab);
        p.voiceTab.setChecked(p.voiceTab == p.voiceTab);
    }
}
