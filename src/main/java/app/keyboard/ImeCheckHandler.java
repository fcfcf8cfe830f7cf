package app.keyboard;

import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * A WeakHandler whose task is to repeatedly check whether our IME has been enabled. If
 * so, it restarts the wizard of the activity. Otherwise, it schedules itself to check
 * again after a delay.
 */
public final class ImeCheckHandler
        extends WeakHandler<SetupWizardActivity> {
    private static final int MESSAGE_CHECK_IME = 0;
    private static final long DELAY_MILLIS_BEFORE_RETRYING = 200;

    public final InputMethodManager inputMethodManager;

    public ImeCheckHandler(final SetupWizardActivity outerInstance,
            final InputMethodManager imm) {
        super(outerInstance);
        inputMethodManager = imm;
    }

    @Override
    public void handleMessage(final Message msg) {
        final SetupWizardActivity activity = getReferent();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case MESSAGE_CHECK_IME:
                if (InputMethodHelper2.isImeEnabled(activity, inputMethodManager)) {
                    activity.restartWizard();
                } else {
                    scheduleRetry();
                }
                break;
        }
    }

    public void scheduleRetry() {
        sendMessageDelayed(obtainMessage(MESSAGE_CHECK_IME), DELAY_MILLIS_BEFORE_RETRYING);
    }

    public void cancelRetry() {
        removeMessages(MESSAGE_CHECK_IME);
    }
}
