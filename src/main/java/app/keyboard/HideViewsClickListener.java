package app.keyboard;

import android.view.View;

/**
 * Emoji choice of the remap dialog: hides both value inputs.
 */
public class HideViewsClickListener implements View.OnClickListener {
    public final RemapPreference owner;

    public HideViewsClickListener(RemapPreference owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.unicodeValueGroup.setVisibility(View.INVISIBLE);
        owner.stringValueInput.setVisibility(View.GONE);
    }
}
