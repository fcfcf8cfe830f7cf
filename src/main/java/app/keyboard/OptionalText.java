/*
 * Wraps a CharSequence that may be null, with a flag set only by the no-argument constructor,
 * which builds an empty placeholder; nullText and emptyText are shared instances.
 */
package app.keyboard;

import android.text.TextUtils;

import java.util.Arrays;

public class OptionalText {

    public static final OptionalText nullText = new OptionalText(null);
    public static final OptionalText emptyText = new OptionalText();
    
    public final CharSequence text;
    public final boolean isPlaceholder;

    public OptionalText() {
        text = "";
        isPlaceholder = true;
    }
    
    public OptionalText(CharSequence text) {
        this.text = text;
        isPlaceholder = false;
    }
    
    /**
     * False only for null text such as nullText; emptyText has empty, not null, text.
     */
    public boolean hasText() {
        return text != null;
    }


    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { text, isPlaceholder });
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalText)) {
            return false;
        }

        OptionalText optionalText = (OptionalText) obj;
        // If either text is null, both must be null; otherwise characters are compared, and the
        // placeholder flags must always agree.
        return ( text == null || optionalText.text == null ) ? 
                  text == optionalText.text && isPlaceholder == optionalText.isPlaceholder
                : TextUtils.equals(text, optionalText.text) && isPlaceholder == optionalText.isPlaceholder;
    }
}
