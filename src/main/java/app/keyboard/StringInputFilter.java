/*
 * Strips newline, carriage return and tab characters from text typed or pasted into the remap
 * dialog. All other characters are kept in order.
 */
package app.keyboard;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps line breaks and tabs out of the text input of the remap dialog.
 */
public class StringInputFilter implements InputFilter {
    public final RemapPreference owner;

    public StringInputFilter(RemapPreference owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != '\n' && c != '\r' && c != '\t') {
                kept.append(c);
            }
        }
        // Returning null tells the framework to accept source as it is. Otherwise the stripped
        // text replaces the change, so pasting "a\tb" inserts "ab".
        return kept.length() == end - start ? null : kept;
    }
}
