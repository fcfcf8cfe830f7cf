package app.keyboard;

import android.view.View;

/**
 * Click on a radio preference row or its button: tells the preference's listener.
 */
public class ActionClickListener implements View.OnClickListener {
    public final RadioPreference preference;

    public ActionClickListener(RadioPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        preference.notifyListener();
    }
}
