/*
 * Thread that, once started, calls runTask on the held MenuFragment only when
 * CacheCleaner.checkActivity returns false for the held activity.
 */
package app.keyboard;

import android.app.Activity;

public class ActivityCheckThread extends Thread {
    public final Activity activity;
    public final MenuFragment task;

    public ActivityCheckThread(MenuFragment task, String name, Activity activity) {
        super(name);
        this.task = task;
        this.activity = activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (!CacheCleaner.checkActivity(this.activity)) {
            this.task.runTask();
        }
    }
}
