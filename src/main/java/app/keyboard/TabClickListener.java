package app.keyboard;

import android.view.View;

/** Turns the pager to the page of the tapped tab. */
public class TabClickListener implements View.OnClickListener {
    public final TabStrip tabStrip;

    public TabClickListener(TabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TabStripItemView && TabStrip.getPager(tabStrip) != null) {
            TabStrip.getPager(tabStrip).setCurrentItem(((TabStripItemView) view).getTabIndex());
        }
    }
}
