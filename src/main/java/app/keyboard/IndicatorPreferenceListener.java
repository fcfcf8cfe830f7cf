package app.keyboard;

import android.content.SharedPreferences;

/** Shows or hides the tab strip when its preferences change. */
public class IndicatorPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final KeyboardContainer container;

    public IndicatorPreferenceListener(KeyboardContainer container) {
        this.container = container;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        container.updateVisibility(prefs);
    }
}
