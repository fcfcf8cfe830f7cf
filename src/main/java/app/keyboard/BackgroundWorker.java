/*
 * Cleans the cache on its own thread: run passes the stored context and the fragment's target to
 * CacheCleaner, then calls the fragment's onCleanFinished once cleaning returns.
 */
package app.keyboard;

import android.content.Context;

public class BackgroundWorker extends Thread {
    public final Context context;
    public final MenuFragment fragment;

    public BackgroundWorker(MenuFragment menuFragment, String name, Context context) {
        super(name);
        this.fragment = menuFragment;
        this.context = context;
    }

    @Override
    public void run() {
        CacheCleaner.clean(this.context, MenuFragment.targetOf(this.fragment));
        this.fragment.onCleanFinished();
    }
}
