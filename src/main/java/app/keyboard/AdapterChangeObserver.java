package app.keyboard;

import android.database.DataSetObserver;

/** Follows the pager adapter: logs the pages and brings the page states up to date. */
public class AdapterChangeObserver extends DataSetObserver {
    public final KeyboardContainer container;

    public AdapterChangeObserver(KeyboardContainer container) {
        this.container = container;
    }

    @Override
    public void onChanged() {
        KeyboardContainer.accessLogChildren(container, "onChanged");
        KeyboardContainer.accessRefreshPageStates(container);
    }
}
