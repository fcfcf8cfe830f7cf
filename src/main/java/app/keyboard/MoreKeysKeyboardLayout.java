/*
 * Lays out a popup keyboard of extra keys described by a Bounds2. The constructor sizes the keys:
 * in the numeric case it keeps maxWidth and adds the layout's seed key to minWidth; otherwise the
 * width is the widest label of more than one code point plus padding, and minWidth becomes the
 * most common key height. layoutKeys then places every entry row by row through PageLayout. When
 * the layout has an offset, it adds a filler SpanRange beside each key that positionOf reports as
 * nonzero.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Paint;

import androidx.lifecycle.runtime2.R;

public class MoreKeysKeyboardLayout extends KeyboardBuilder<PageLayout> {
    public final Bounds2 keyboard;

    public MoreKeysKeyboardLayout(final Context context, final Bounds2 keyboard,
            final KeyboardGeometry geometry, final boolean isNumBond, final int maxWidth,
            int minWidth, final Paint labelPaint) {
        super(context, new PageLayout());

        initLayout(geometry.moreKeysTemplate, geometry.keyboard);
        // Half the vertical gap is stored first, because the numeric branch below reads it back
        // through getSeedKey.
        this.layout.setSeedKey(geometry.verticalGap / 2);

        int levelWidth = maxWidth;
        if(isNumBond) {
            minWidth += this.layout.getSeedKey();
        }else {
            final float padding = context.getResources().getDimension(
                    R.dimen.config_more_keys_keyboard_key_horizontal_padding)
                    + (keyboard.isCentered() ? this.layout.getDepth() * 0.2f: 0.0f);
            levelWidth = measureMaxLabelWidth(keyboard, this.layout.getDepth(), padding, labelPaint);
            minWidth = geometry.mostCommonKeyHeight;
        }
        // A gutter adds 20% of the key width, truncated; a width of 105 gives 21.
        final int extraWidth = keyboard.hasGutter() ? (int) (levelWidth * 0.2f) : 0;
        WordEntry2[] entries = keyboard.getEntries();
        this.keyboard = keyboard;
        this.layout.configure(entries.length, keyboard.getStartX(), levelWidth, minWidth,
                keyboard.getStartY() + (keyboard.getWidthOffset() / 2),
                geometry.keyboard.baseOffset, keyboard.isLeftAligned(),
                keyboard.isRightAligned(), extraWidth);
    }

    public static int measureMaxLabelWidth(Bounds2 keyboard, int baseWidth, float padding,
            Paint labelPaint) {
        // Labels of a single code point never widen the key, so the result is at least baseWidth.
        int maxLabelWidth = baseWidth;
        for (WordEntry2 key : keyboard.getEntries()) {
            final String label = key.word;
            if (label != null && StringUtil.countCodePoints(label) > 1) {
                maxLabelWidth = Math.max(maxLabelWidth,
                        (int) (TextMetrics.getStringWidth(label, labelPaint) + padding));
            }
        }
        return maxLabelWidth;
    }

    @Override
    public KeyboardViewHost layoutKeys() {
        final Bounds2 keyboard = this.keyboard;
        final int widthRow = keyboard.getRowWidth();
        final WordEntry2[] entries = keyboard.getEntries();
        final PageLayout layout = this.layout;
        for (int i = 0; i < entries.length; i++) {
            final WordEntry2 entry = entries[i];
            // The row is the index divided by the per-row unit; with a unit of 4, entry 5 lands in
            // row 1.
            final int row = i / PageLayout.getUnit(layout);
            final int fill = layout.getPosition(i, row);
            final int progress = layout.getInverseOffset(row);
            final Bounds2 wordEntry = entry.createSuggestion(fill, progress, widthRow, layout);
            layout.dispatch(wordEntry, row);
            layout.addWord(wordEntry);
            final int offset = layout.positionOf(i);
            if (PageLayout.getOffset(layout) > 0 && offset != 0) {
                // Add a filler region beside the key
                final int extra = offset > 0
                        ? fill - PageLayout.getOffset(layout)
                        : fill + layout.getDepth();
                layout.addWord(new SpanRange(layout, extra, progress,
                        PageLayout.getOffset(layout), layout.getLevel()));
            }
        }
        return new KeyboardViewHost(layout);
    }
}
