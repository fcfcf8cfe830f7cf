/*
 * Forwards touches to a PageView only when the receiver has touch enabled and the point lies
 * inside the sender's bounds. A forwarded ACTION_DOWN triggers handleTouchDown, and other actions
 * are ignored.
 */
package app.keyboard;

import android.view.MotionEvent;

public class TouchHandler extends TouchForwarder<PageView, Bounds> {
  public TouchHandler(PageView receiver, Bounds senderBounds) {
    super(receiver, senderBounds);
  }

  @Override
  public boolean hitTest(int x, int y) {
    return receiver.isTouchEnabled() && senderBounds.contains(x, y);
  }

  @Override
  public void onForwarded(MotionEvent motionEvent) {
    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
      receiver.handleTouchDown();
    }
  }
}
