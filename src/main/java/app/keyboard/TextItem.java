/*
 * Mutable holder for a text, label, hint and enabled flag, set together by the constructor and
 * read through getters. The fields are public, so callers can also change them directly.
 */
package app.keyboard;

public class TextItem {
    public String text;
    public String label;
    public String hint;
    public boolean enabled;

    public TextItem(String text, String label, String hint, boolean enabled) {
        super();
        this.text = text;
        this.label = label;
        this.hint = hint;
        this.enabled = enabled;
    }

    public String getText() {
        return this.text;
    }

    public String getLabel() {
        return this.label;
    }

    public String getHint() {
        return this.hint;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
