package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/** The row above the keyboard with the suggestions for the word being typed; tapping one picks it. */
public class SuggestionStripView extends LinearLayout {
    public SuggestionList suggestions = SuggestionList.EMPTY;
    /** Fades the strip out while the pager turns, and back in after. */
    public final StripAnimator animator;

    public SuggestionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new StripAnimator(this);
    }

    public void setSuggestions(SuggestionList list, final Consumer<Suggestion> pickListener) {
        suggestions = list;
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final Suggestion suggestion = list.get(i);
            TextView word = new TextView(getContext());
            word.setText(suggestion.text);
            word.setGravity(Gravity.CENTER);
            word.setPadding(24, 0, 24, 0);
            word.setOnClickListener(v -> pickListener.accept(suggestion));
            addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}
