package app.keyboard;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Handed to the input method service, which calls {@link #notifyChanged()} when the keyboard is
 * shown again, so the tab strip can turn the pager back to the remembered page.
 */
public class ThemeNotifier extends DataSetObservable {
    public void registerDataSetObserver(DataSetObserver observer) {
        registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        unregisterObserver(observer);
    }
}
