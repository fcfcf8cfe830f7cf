package app.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Makes the views that show a text in the keyboard's theme. */
public final class DictionaryFileStore {
    private static final DictionaryFileStore INSTANCE = new DictionaryFileStore();

    public static DictionaryFileStore getInstance() {
        return INSTANCE;
    }

    public View createView(Context themedContext, String text) {
        TextView view = new TextView(themedContext);
        view.setText(text);
        return view;
    }
}
