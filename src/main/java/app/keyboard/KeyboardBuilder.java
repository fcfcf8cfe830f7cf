package app.keyboard;

import android.content.Context;

/**
 * Builds a keyboard: sets up its params (the layout being filled) for a keyboard id and lays the
 * keys out in {@link #layoutKeys()}.
 */
public abstract class KeyboardBuilder<P extends WordTracker> {
    public final Context context;
    public final P layout;

    public KeyboardBuilder(Context context, P layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * Starts the params for the keyboard of the given id from the given template: keys a tenth of
     * the keyboard wide, rows a quarter of its height.
     */
    public void initLayout(int template, ErrorInfo id) {
        layout.setKeyboard(id);
        if (id == null) return;
        layout.setDepth(Math.max(1, id.baseOffset / 10));
        layout.setLevel(Math.max(1, id.height / 4));
    }

    public abstract KeyboardGeometry layoutKeys();
}
