package app.keyboard;

import android.view.View;
import android.widget.EditText;

/**
 * Unicode choice of the remap dialog: shows the code point input and focuses it.
 */
public class RevealEditListener implements View.OnClickListener {
    public final RemapPreference owner;

    public RevealEditListener(RemapPreference owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.stringValueInput.setVisibility(View.GONE);
        owner.unicodeValueGroup.setVisibility(View.VISIBLE);
        owner.unicodeValueInput.requestFocus();
        EditText input = owner.unicodeValueInput;
        input.setSelection(input.getText().length());
    }
}
