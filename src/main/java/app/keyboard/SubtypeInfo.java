/*
 * Keeps the InputMethodSubtype given at construction. The field and getter return that same
 * reference, with no null check.
 */
package app.keyboard;

import android.view.inputmethod.InputMethodSubtype;

/** The keyboard subtype in use. */
public class SubtypeInfo {
    public final InputMethodSubtype subtype;

    public SubtypeInfo(InputMethodSubtype subtype) {
        this.subtype = subtype;
    }

    public InputMethodSubtype getSubtype() {
        return subtype;
    }
}
