package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

/**
 * The emoji palette of the input view (R.id.emoji_palettes_view): a grid of the emoji in
 * R.array.emoji_palette; a tapped emoji goes to the action listener as text.
 */
public class EmojiPaletteView extends GridLayout {
    public KeyboardActionListener actionListener;
    public String label;

    public EmojiPaletteView(Context context) {
        this(context, null);
    }

    public EmojiPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(context.getResources().getInteger(R.integer.emoji_palette_columns));
        resetPages();
    }

    public void setActionListener(KeyboardActionListener listener) {
        this.actionListener = listener;
    }

    public void setHardwareLayer(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    /** Takes the label of the keyboard to go back to; style and key map are the main keyboard's. */
    public void applyTheme(String label, Object style, Object keyMap) {
        this.label = label;
        resetPages();
    }

    /** Lays the emoji out again from the first one. */
    public void resetPages() {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.emoji_key_size);
        for (String emoji : getResources().getStringArray(R.array.emoji_palette)) {
            TextView key = new TextView(getContext());
            key.setText(emoji);
            key.setGravity(Gravity.CENTER);
            key.setBackgroundResource(R.drawable.button_bar_button_background);
            key.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onTextInput(emoji);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            addView(key, params);
        }
    }
}
