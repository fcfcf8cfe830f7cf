package app.keyboard;

import android.view.inputmethod.EditorInfo;

/** What the settings are loaded for: the editor being typed into. */
public class LoaderOptions {
    public final EditorInfo editorInfo;

    public LoaderOptions(EditorInfo editorInfo) {
        this.editorInfo = editorInfo != null ? editorInfo : new EditorInfo();
    }
}
