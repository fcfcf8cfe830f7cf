/*
 * ViewPager callback tied to one KeyboardContainer and its TabStrip. Scroll offsets drive the fade
 * of the container's progress callback. Selecting a page marks its tab, refreshes the page states
 * and reports the keyboard that page shows.
 */
package app.keyboard;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the pager: marks the tab of the selected page, activates that page and tells the
 * container's listener which keyboard it shows.
 */
public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final KeyboardContainer container;
    public final TabStrip indicator;

    public PagerPageChangeListener(KeyboardContainer container, TabStrip indicator) {
        this.container = container;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The callback may be unset; scroll events are then ignored.
        ProgressListener callback = KeyboardContainer.accessCallback(container);
        if (callback != null) {
            callback.fadeWithOffset(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        KeyboardContainer.accessLogChildren(container, "onPageSelected");
        indicator.updateSelectedTab(position);
        // The tab is marked and the page states refreshed before the keyboard is announced.
        KeyboardContainer.accessRefreshPageStates(container);
        // Only a page whose view carries a KeyboardSelectorItem tag is reported; a missing or
        // untagged view is skipped.
        View page = KeyboardContainer.accessAdapter(container).viewAt(position);
        if (page != null && page.getTag() instanceof KeyboardSelectorItem) {
            KeyboardContainer.accessNotifyKeyboardSelected(container, (KeyboardSelectorItem) page.getTag(), false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
