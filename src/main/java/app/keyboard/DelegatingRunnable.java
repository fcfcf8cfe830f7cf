/*
 * Lets code that runs a Runnable later, such as a handler, trigger showImePicker on the stored
 * SetupWizardActivity.
 */
package app.keyboard;

/**
 * Runnable that delegates to SetupWizardActivity's method.
 */
public class DelegatingRunnable implements Runnable {
    public final SetupWizardActivity delegate;

    public DelegatingRunnable(SetupWizardActivity delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.showImePicker();
    }
}
