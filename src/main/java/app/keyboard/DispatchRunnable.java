/*
 * Runnable that has the SetupWizardActivity launch its category intent and then asks the
 * ImeCheckHandler to schedule a retry, always in that order.
 */
package app.keyboard;

public class DispatchRunnable implements Runnable{

    public final SetupWizardActivity target;
    public final ImeCheckHandler handler;

    public DispatchRunnable(SetupWizardActivity activity, ImeCheckHandler handler) {
        this.target = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        target.launchCategoryIntent();
        handler.scheduleRetry();
    }
}
