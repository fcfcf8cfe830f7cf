package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The emoji palette of the input view (R.id.emoji_palettes_view): a pager of emoji pages
 * ({@link EmojiPagerAdapter}, each an R.layout.emoji_keyboard_page); a typed emoji goes to the
 * action listener as text and into the recent page.
 */
public class EmojiPaletteView extends FrameLayout implements ItemChangeListener {
    public KeyboardActionListener actionListener;
    public String label;
    public final ViewPager pager;
    public EmojiPagerAdapter adapter;

    public EmojiPaletteView(Context context) {
        this(context, null);
    }

    public EmojiPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter = new EmojiPagerAdapter(new EmojiPageSource(context, pager), this);
        pager.setAdapter(adapter);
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

    /** Shows the emoji pages again from the first page of emoji. */
    public void resetPages() {
        adapter.refresh();
        pager.setCurrentItem(adapter.getCount() > 1 ? 1 : 0, false);
    }

    /** An emoji key was typed. */
    @Override
    public void onItemAdded(Bounds2 key) {
        if (actionListener != null) {
            actionListener.onTextInput(key.getLabel());
        }
        adapter.onInput(key);
    }

    @Override
    public void onItemRemoved(Bounds2 key) {
    }
}
