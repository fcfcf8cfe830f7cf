/*
 * Click listener that ignores every click; the constructor argument is neither stored nor used.
 */
package app.keyboard;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(TabPreference tabPreference) {
    }

    @Override
    public void onClick(View v) {
    }
}
