package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.runtime2.R;

import java.util.Collections;

/**
 * The emoji palette of the input view (R.id.emoji_palettes_view): a pager of emoji pages
 * ({@link EmojiPagerAdapter}, each an R.layout.emoji_keyboard_page); a typed emoji goes to the
 * action listener as text and into the recent page. Under the pager a {@link SegmentedProgressView}
 * shows the page shown; {@link KeyboardDimensions} gives both their heights. Below them a key labelled
 * with the keyboard to go back to sends {@link KeyboardActionHandler#CODE_EMOJI}, which shows that keyboard again.
 */
public class EmojiPaletteView extends LinearLayout implements ItemChangeListener {
    public KeyboardActionListener actionListener;
    public String label;
    public final ViewPager pager;
    public final SegmentedProgressView pageIndicator;
    public EmojiPagerAdapter adapter;
    public final KeyboardGestureView backKey;

    public EmojiPaletteView(Context context) {
        this(context, null);
    }

    public EmojiPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        KeyboardDimensions dimensions = new KeyboardDimensions(context.getResources());
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dimensions.applyPagerHeight(pager);
        pageIndicator = new SegmentedProgressView(context, null);
        pageIndicator.setColors(context.getColor(R.color.keyboard_tab_selected), context.getColor(R.color.keyboard_tab_normal));
        addView(pageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dimensions.applyCategoryHeight(pageIndicator);
        backKey = new KeyboardGestureView(context, null);
        backKey.setListener(new ItemChangeListener() {
            @Override
            public void onKeyTyped(Bounds2 key) {
                if (actionListener != null) {
                    actionListener.onCodeInput(key.getCode(), -1, -1, false);
                }
            }

            @Override
            public void onKeyDown(Bounds2 key) {
            }
        });
        addView(backKey, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter = new EmojiPagerAdapter(new EmojiPageSource(context, pager), this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                pageIndicator.setProgress(adapter.getCount(), position, offset);
            }
        });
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
        int size = getResources().getDimensionPixelSize(R.dimen.emoji_key_size);
        int width = getResources().getInteger(R.integer.emoji_palette_columns) * size;
        backKey.setKeyboard(new KeyboardGeometry(new ErrorInfo(0, 0, width, size), Collections.singletonList(
                new Bounds2(KeyboardActionHandler.CODE_EMOJI, label, 0, 0, 2 * size, size)), width, size));
        resetPages();
    }

    /** Shows the emoji pages again from the first page of emoji. */
    public void resetPages() {
        adapter.refresh();
        pager.setCurrentItem(adapter.getCount() > 1 ? 1 : 0, false);
        pageIndicator.setProgress(adapter.getCount(), pager.getCurrentItem(), 0f);
    }

    /** An emoji key was typed. */
    @Override
    public void onKeyTyped(Bounds2 key) {
        if (actionListener != null) {
            actionListener.onTextInput(key.getLabel());
        }
        adapter.onInput(key);
    }

    @Override
    public void onKeyDown(Bounds2 key) {
    }
}
