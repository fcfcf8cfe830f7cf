package app.keyboard;

import android.os.Bundle;

/**
 * Runnable that forwards a result code and its extras to a receiver.
 */

public class DeferredCallback implements Runnable {
    public final int code;
    public final Bundle extras;
    public final ResultReceiverParcel target;
    public DeferredCallback(ResultReceiverParcel target, int code, Bundle extras) {
        this.target = target;
        this.code = code;
        this.extras = extras;
    }
    @Override
    public void run() {
        target.onReceiveResult(code, extras);
    }
}
