/*
 * Builds a horizontal row of tab views, one per page of a KeyboardPagerAdapter, with inflated
 * divider views between them, and keeps the selected tab in step with a KeyboardContainer. setup
 * stores the pager and adapter and then calls registerObservers. registerObservers rebuilds the
 * tabs and attaches observers to the adapter and to a ThemeNotifier that is handed to LatinIME.
 * Both pager and adapter must be set before registration, because rebuilding the tabs reads the
 * pager's current item.
 */
package app.keyboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

public class TabStrip extends LinearLayout {
    public KeyboardContainer pager;
    public KeyboardPagerAdapter adapter;

    /**
     * Static accessors that return the strip's pager and adapter fields; both are null until setup
     * runs.
     */
    public static KeyboardContainer getPager(TabStrip tabStrip) {
        return tabStrip.pager;
    }

    public static KeyboardPagerAdapter getAdapter(TabStrip tabStrip) {
        return tabStrip.adapter;
    }

    /**
     * Each observer is created with this strip; registerObservers registers adapterObserver on the
     * adapter and themeObserver on themeListener.
     */
    public DataSetObserver adapterObserver = new TabAdapterObserver(this);
    public DataSetObserver themeObserver = new PagerObserver(this);
    public ThemeNotifier themeListener;

    public TabStrip(Context context) {
        super(context);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabStrip(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Register pager and adapter to tab strip
     */
    public void registerObservers() {
        //Skip registering for layout editor'
        if (this.isInEditMode()) {
            return;
        }

        // Orientation and gravity are set even when no adapter is present, so an empty strip still
        // lays out as a vertically centered horizontal row.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        if (adapter == null) {
            return;
        }

        rebuildTabs();

        // Any exception from registering the observers or from LatinIME.getInstance() is caught
        // and dropped, and the tabs already built stay in place.
        try {
            adapter.registerDataSetObserver(adapterObserver);

            // The ThemeNotifier is created once and reused on later calls.
            if (themeListener == null) {
                themeListener = new ThemeNotifier();
            }

            themeListener.registerDataSetObserver(themeObserver);
            LatinIME.getInstance().setThemeNotifier(themeListener);
        } catch (Exception e) {
            // TODO: handle exception
        }
    }

    private void rebuildTabs() {
        // All children are cleared first so repeated calls do not duplicate views; the children
        // then alternate tab, divider, tab, with no divider after the last tab.
        removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            TabStripItemView tabView = new TabStripItemView(this, getContext(), i);
            tabView.setLabel(adapter.getLabel(adapter.idAt(i)));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT
            );
            // Zero width plus equal weights splits the row evenly among the tabs: with 3 pages
            // each tab gets weight 1/3.
            layoutParams.weight = 1.0F / adapter.getCount();
            tabView.setOnClickListener(new TabClickListener(this));
            addView(tabView, layoutParams);

            if (i < adapter.getCount() - 1) {
                addView(LayoutInflater.from(getContext()).inflate(R.layout.keyboard_tab_strip_divider, null));
            }
        }

        // This must run after the children exist, because updateSelectedTab works on the child
        // list.
        updateSelectedTab(pager.getCurrentItem());
    }

    /**
     * Marks the tab whose index equals position as selected, hides the dividers on both sides of
     * it and shows the other dividers. The done flag stops tabs after the selected one from
     * showing the divider before them again. Example with tabs at children 0, 2 and 4 and position
     * 1: child 2 hides dividers 1 and 3, and at child 4 the left-side check is skipped, so divider
     * 3 stays hidden.
     */
    public void updateSelectedTab(int position) {
        boolean done = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabStripItemView) {
                TabStripItemView tabView = (TabStripItemView)getChildAt(i);
                boolean selected = (tabView.getTabIndex() == position);
                tabView.setSelected(selected);

                if (i - 1 >= 0 && !done) {
                    getChildAt(i - 1).setVisibility(selected ? INVISIBLE : VISIBLE);
                }

                if (i + 1 < getChildCount()) {
                    getChildAt(i + 1).setVisibility(selected ? INVISIBLE : VISIBLE);
                }

                if (selected) {
                    done = true;
                }
            }
        }
    }

    /**
     * The fields are stored before registering because registerObservers returns early on a null
     * adapter and rebuildTabs reads pager.
     */
    public void setup(KeyboardContainer pager, KeyboardPagerAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;

        registerObservers();
    }

}
