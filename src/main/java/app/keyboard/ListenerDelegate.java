package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The suggestion strip: shows the words handed to it side by side; picking one types it through
 * the keyboard action listener. Its more suggestions panel is controlled through {@link #listener}.
 */
public class ListenerDelegate extends LinearLayout {
    public final ArrayList<Suggestion> collector = new ArrayList<>();
    /** Controller of the panel opened from the strip (the main keyboard's). */
    public ContentListener listener;
    public KeyboardActionListener actionListener;
    public MoreKeysPanelListener panel;

    public ListenerDelegate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static ContentListener getListener(ListenerDelegate strip) {
        return strip.listener;
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    public void setActionListener(KeyboardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The finger left the open panel: it closes. */
    public void handleStart() {
        MoreKeysPanelListener open = panel;
        panel = null;
        if (open != null) open.dismissPanel();
    }

    public void setSuggestions(java.util.List<Suggestion> suggestions) {
        collector.clear();
        collector.addAll(suggestions);
        notifyChanged();
    }

    /** Shows the words now in the collector. */
    public void notifyChanged() {
        removeAllViews();
        for (final Suggestion suggestion : collector) {
            TextView word = new TextView(getContext());
            word.setText(suggestion.label != null ? suggestion.label : suggestion.text);
            word.setGravity(Gravity.CENTER);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(suggestion);
                }
            });
            addView(word, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void pick(Suggestion suggestion) {
        if (actionListener != null && suggestion.text != null) {
            actionListener.onTextInput(suggestion.text);
        }
    }
}
