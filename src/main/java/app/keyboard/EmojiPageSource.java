package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.runtime2.R;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pages of the emoji palette: page 0 holds the recently typed emoji, the others the emoji of
 * R.array.emoji_palette, a few rows each. Every page is a grid laid out in cells of one key size.
 */
public class EmojiPageSource implements PageSource {
    public static final int ROWS = 3;

    public final ViewPager pager;
    public final SuggestionGrid recents;
    public final ArrayList<SuggestionGrid> pages = new ArrayList<>();

    public EmojiPageSource(Context context, ViewPager pager) {
        this.pager = pager;
        int columns = context.getResources().getInteger(R.integer.emoji_palette_columns);
        int size = context.getResources().getDimensionPixelSize(R.dimen.emoji_key_size);
        SharedPreferences prefs = PrefUtil.getPreferences(context);
        // the grid takes its cell size from the keys '0' and '1' of the keyboard it is laid over
        KeyboardGeometry cells = new KeyboardGeometry(new ErrorInfo(0, 0, columns * size, ROWS * size),
                Arrays.asList(new Bounds2('0', "0", 0, 0, size, size), new Bounds2('1', "1", size, 0, size, size)),
                columns * size, ROWS * size);
        recents = new SuggestionGrid(prefs, cells, columns * ROWS, 1);
        String[] emoji = context.getResources().getStringArray(R.array.emoji_palette);
        for (int i = 0; i < emoji.length; i++) {
            if (i % (columns * ROWS) == 0) pages.add(new SuggestionGrid(prefs, cells, columns * ROWS, 1));
            pages.get(pages.size() - 1).append2(new Bounds2(emoji[i].codePointAt(0), emoji[i], 0, 0, size, size));
        }
    }

    @Override
    public SuggestionGrid getGrid(int category, int page) {
        return category == 0 ? recents : pages.get(page);
    }

    @Override
    public SuggestionGrid getPageGrid(int position) {
        return position == 0 ? recents : pages.get(position - 1);
    }

    @Override
    public int getPageCount() {
        return pages.size() + 1;
    }

    @Override
    public int getPrimaryPageId() {
        return 0;
    }

    @Override
    public boolean isPrimaryPageShown() {
        return pager.getCurrentItem() == 0;
    }
}
