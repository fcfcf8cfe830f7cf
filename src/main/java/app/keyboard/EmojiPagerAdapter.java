/*
 * Adapts emoji pages to a ViewPager. Each page is a KeyboardGestureView inflated on demand, given
 * its grid from the PageSource and the shared item listener, and kept in a SparseArray keyed by
 * position so later calls can reach it. The grid fetched at construction receives input: while the
 * primary page is shown, new items are only queued and are flushed in onHide; otherwise they are
 * committed at once and the primary page's keys are redrawn. currentPosition tracks the primary
 * item, so the page being left can have its pending press cancelled and its resources released.
 */
package app.keyboard;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import androidx.lifecycle.runtime2.R;

public final class EmojiPagerAdapter extends PagerAdapter {
    /**
     * Log tag used by destroyItem; set once in the static initializer.
     */
    public static String title;
    public final SuggestionGrid pager;
    public final ItemChangeListener listener;
    /**
     * Live page views keyed by position; entries are added in instantiateItem and removed in
     * destroyItem, or when a position is instantiated again.
     */
    public final SparseArray<KeyboardGestureView> pages = new SparseArray<>();
    public final PageSource provider;
    /**
     * Position last passed to setPrimaryItem; starts at 0.
     */
    public int currentPosition = 0;

    static {
        title = "";
        short key = (short) (TagKeySource.seedInt() ^ 0xffff9b34);
        int[] codes = new int["".length()];
        CodeUnitReader reader = new CodeUnitReader("");
        int index = 0;
        while (reader.hasNext()) {
            int unit = reader.next();
            ByteDecoder decoder = ByteDecoder.forCode(unit);
            int offset = decoder.offset(unit);
            short[] table = ShortTable.table;
            codes[index] = decoder.transform(offset - (table[index % table.length] ^ (key & index) + (key | index)));
            index = (index & 1) + (index | 1);
        }
        title = new String(codes, 0, index);
    }

    public EmojiPagerAdapter(final PageSource provider, final ItemChangeListener listener) {
        this.provider = provider;
        this.listener = listener;
        // The grid for (0, 0) is the one onInput and onHide work on.
        this.pager = provider.getGrid(0, 0);
    }

    public void onHide() {
        // Queued items are flushed, and the primary page's keys are invalidated so they redraw;
        // that page may not be instantiated yet, hence the null check.
        this.pager.flushPending();
        final BaseKeyboardView pageView = (BaseKeyboardView)this.pages.get(
                this.provider.getPrimaryPageId());
        if (pageView != null) {
            pageView.invalidateKeys();
        }
    }

    public void onInput(Bounds2 info) {
        // While the primary page is visible the item is only queued, and the visible page stays
        // unchanged until onHide flushes the queue.
        if (this.provider.isPrimaryPageShown()) {
            this.pager.addPending(info);
        } else {
            // Otherwise the item is committed immediately and the primary page, if instantiated,
            // is redrawn.
            this.pager.commit(info);
            final BaseKeyboardView pageView = (BaseKeyboardView)this.pages.get(
                    this.provider.getPrimaryPageId());
            if (pageView != null) {
                pageView.invalidateKeys();
            }
        }
    }

    public void refresh() {
        // Same as setPageVisible(false): cancels the current page's pending press outside edit
        // mode.
        this.setPageVisible(false);
    }

    public void setPageVisible(final boolean inEditMode) {
        final KeyboardGestureView pageView = (KeyboardGestureView)this.pages.get(this.currentPosition);
        // No page has been instantiated at currentPosition, so there is nothing to cancel.
        if (pageView == null) {
            return;
        }
        pageView.cancelPendingPress(inEditMode);
    }

    @Override
    public int getCount() {
        return this.provider.getPageCount();
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // The pager can call this repeatedly for the same position; only a real change triggers
        // cleanup.
        if (this.currentPosition == position) {
            return;
        }
        // The page being left has its pending press cancelled and its resources released before
        // currentPosition moves on.
        final KeyboardGestureView gestureView = (KeyboardGestureView)this.pages.get(this.currentPosition);
        if (gestureView != null) {
            gestureView.cancelPendingPress(false);
            gestureView.releaseResources();
        }
        this.currentPosition = position;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        KeyboardGestureView pageView = (KeyboardGestureView)this.pages.get(position);
        // An existing view for this position is released and dropped before a fresh one is
        // inflated and stored under the same key; it is not removed from the container here.
        if (pageView != null) {
            pageView.releaseResources();
            this.pages.remove(position);
        }
        final SuggestionGrid pager = this.provider.getPageGrid(position);
        // Inflated with attachToRoot false and then added explicitly, so the view is attached only
        // once.
        pageView = (KeyboardGestureView) LayoutInflater.from(container.getContext()).inflate(R.layout.emoji_keyboard_page, container, false);
        pageView.setGrid(pager);
        pageView.setListener(this.listener);
        container.addView(pageView);
        this.pages.put(position, pageView);
        // The view itself is the key object, which isViewFromObject relies on.
        return pageView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final BaseKeyboardView pageView = (BaseKeyboardView)this.pages.get(position);
        if (pageView != null) {
            pageView.releaseResources();
            this.pages.remove(position);
        }
        // Objects that are not views are not removed from the container; they are only logged
        // under the title tag.
        if (object instanceof View) {
            container.removeView((View)object);
        } else {
            final String tag = title;
            final StringBuilder builder = new StringBuilder();
            short key = (short) (MessageKeySource.seedInt() ^ 0x39b3);
            int[] codes = new int["".length()];
            CodeUnitReader reader = new CodeUnitReader("");
            int index = 0;
            while (reader.hasNext()) {
                int unit = reader.next();
                ByteDecoder decoder = ByteDecoder.forCode(unit);
                int offset = decoder.offset(unit);
                codes[index] = decoder.transform(key + key + index + offset);
                index = (index & 1) + (index | 1);
            }
            Logger3.log(tag, builder.append(new String(codes, 0, index)).append(object).toString());
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == object;
    }
}
