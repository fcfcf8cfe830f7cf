/*
 * Redirects touches from a sender view to a receiver view. shouldForward accepts only an
 * ACTION_DOWN inside the sender's global visible bounds, when both views are VISIBLE and the
 * subclass's hitTest agrees. forward then moves the event into receiver-local coordinates,
 * dispatches it to the receiver and calls the onForwarded hook.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchForwarder<SenderView extends View, ReceiverView extends View> {
    public final Rect receiverBounds;
    public final ReceiverView receiver;
    public final Rect senderBounds;
    public final SenderView sender;

    public int toReceiverX(int x) {
        return x - this.receiverBounds.left;
    }

    public int toReceiverY(int y) {
        return y - this.receiverBounds.top;
    }

    public abstract boolean hitTest(int x, int y);

    public void onForwarded(MotionEvent event) {
    }

    public TouchForwarder(SenderView senderView, ReceiverView receiverView) {
        this.senderBounds = new Rect();
        this.receiverBounds = new Rect();
        this.sender = senderView;
        this.receiver = receiverView;
    }

    public boolean shouldForward(int x, int y, MotionEvent motionEvent) {
        if (this.sender.getVisibility() != View.VISIBLE || this.receiver.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.sender.getGlobalVisibleRect(this.senderBounds);
        if (!this.senderBounds.contains(x, y)) {
            return false;
        }
        return motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && hitTest(x, y);
    }

    public boolean forward(int x, int y, MotionEvent motionEvent) {
        // Bounds must be refreshed before conversion, since toReceiverX and toReceiverY read them.
        // setLocation alters the caller's event in place, and forward always returns true.
        this.receiver.getGlobalVisibleRect(this.receiverBounds);
        motionEvent.setLocation(toReceiverX(x), toReceiverY(y));
        this.receiver.dispatchTouchEvent(motionEvent);
        onForwarded(motionEvent);
        return true;
    }
}
