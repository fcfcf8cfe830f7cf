package app.keyboard;

import android.database.DataSetObserver;

/** Rebuilds the tabs when the pages of the pager change. */
public class TabAdapterObserver extends DataSetObserver {
    public final TabStrip tabStrip;

    public TabAdapterObserver(TabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onChanged() {
        tabStrip.registerObservers();
    }
}
