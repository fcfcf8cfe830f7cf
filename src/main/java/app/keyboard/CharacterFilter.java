/*
 * Cuts each edit down to the characters Character.digit accepts in base 16, so both upper- and
 * lowercase a-f pass.
 */
package app.keyboard;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only hex digits into the code point input of the remap dialog.
 */
public class CharacterFilter implements InputFilter {
    public final RemapPreference owner;

    public CharacterFilter(RemapPreference owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                kept.append(c);
            }
        }
        // Returning null tells the framework to accept the edit as it is; otherwise the kept
        // subset replaces it, so pasting "1g2" inserts "12".
        return kept.length() == end - start ? null : kept;
    }
}
