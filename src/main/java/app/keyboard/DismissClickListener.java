/*
 * Click handler that first clears the IME's options-dialog-shown flag and then dismisses the
 * options dialog that LatinIME holds for that instance.
 */
package app.keyboard;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;

public class DismissClickListener implements View.OnClickListener {

    public final LatinIME ime;

    public DismissClickListener(LatinIME ime) {
        super();
        this.ime = ime;
    }

    @Override
    public void onClick(View v) {
        ime.setOptionsDialogShown(false);
        LatinIME.getOptionsDialog(ime).dismiss();
    }
}
