/*
 * On click, hides the owner's Unicode value group (8 is View.GONE), shows the string input (0 is
 * View.VISIBLE), focuses it and places the cursor at its end.
 */
package app.keyboard;

import android.view.View;
import android.widget.EditText;

public class SwitchToEditListener implements View.OnClickListener {
    public final RemapPreference owner;

    public SwitchToEditListener(RemapPreference owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.unicodeValueGroup.setVisibility(8);
        this.owner.stringValueInput.setVisibility(0);
        this.owner.stringValueInput.requestFocus();
        EditText input = this.owner.stringValueInput;
        // Selecting at the text length puts the caret after the last character, so for "abc" it
        // lands at 3.
        input.setSelection(input.getText().length());
    }
}
