/*
 * Collects a session's settings through setters that may be called in any order; build then hands
 * this builder to a new KeyboardSet, which reads its public fields.
 */
package app.keyboard;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

/** Gathers what the keyboard set of an input session is made for, then builds it. */
public class SessionBuilder {
    public final Context context;
    public final EditorInfo editorInfo;
    public int width;
    public int height;
    public KeyboardServices services;
    public int flag;
    public boolean display;
    public String option;
    public String override;

    public SessionBuilder(Context context, EditorInfo editorInfo) {
        this.context = context;
        // A null EditorInfo becomes an empty one, so editorInfo is never null for KeyboardSet.
        this.editorInfo = editorInfo != null ? editorInfo : new EditorInfo();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setServices(KeyboardServices services) {
        this.services = services;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOverride(String override) {
        this.override = override;
    }

    /**
     * Fields never set stay 0, false or null; each call builds a new KeyboardSet from the current
     * values.
     */
    public KeyboardSet build() {
        return new KeyboardSet(this);
    }
}
