/*
 * Accessibility helper for MoreKeysKeyboardView that forwards hover events to the view as touch
 * events: enter becomes onDownEvent, move becomes onMoveEvent, and an exit inside the inset bounds
 * becomes onUpEvent. It also stores pending x and y values that the scrollTo methods pass to
 * announceResourceText.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.MotionEvent;

public class TouchTracker extends KeyboardAccessibilityHelper<MoreKeysKeyboardView> {

    public final Rect bounds = new Rect();
    /**
     * Set only through setPendingX/setPendingY and read only by the matching scrollToPending
     * methods.
     */
    public int pendingX;
    public int pendingY;

    public TouchTracker(MoreKeysKeyboardView view, KeyDetector detector) {
        super(view, detector);
    }

    public void setPendingY(int y) {
        pendingY = y;
    }

    public void setPendingX(int x) {
        pendingX = x;
    }

    public void scrollToPendingY() {
        announceResourceText(pendingY);
    }

    public void scrollToPendingX() { announceResourceText(pendingX); }

    @Override public void onHoverEnter(MotionEvent event) {
        // The base hover handling runs before the view gets the synthetic down event at the
        // pointer of the action index.
        super.onHoverEnter(event);
        final int pointerIndex = event.getActionIndex();
        final int currentX = (int)event.getX(pointerIndex);
        final int currentY = (int)event.getY(pointerIndex);
        final int pointerId = event.getPointerId(pointerIndex);
        final long eventTime = event.getEventTime();
        view.onDownEvent(currentX,currentY,pointerId,eventTime);
    }

    @Override public void onHoverMove(MotionEvent e) {
        super.onHoverMove(e);
        final int pointerIndex = e.getActionIndex();
        final int currentX = (int)e.getX(pointerIndex);
        final int currentY = (int)e.getY(pointerIndex);
        final int pointerId = e.getPointerId(pointerIndex);
        final long eventTime = e.getEventTime();
        view.onMoveEvent(currentX,currentY,pointerId,eventTime);
    }

    @Override public void onHoverExit(MotionEvent e) {
        // Any hovered item is exited and the hover cleared before the exit position is examined.
        Bounds2 hoverItem = getHoveredItem();
        if (hoverItem != null)
            super.exitItem(hoverItem);

        setHoveredItem(null);

        final int action = e.getActionIndex();
        final int x = (int)e.getX(action);
        final int y = (int)e.getY(action);
        final int pointerId = e.getPointerId(action);
        final long eventTime = e.getEventTime();

        // A hover exit inside the view bounds, inset by one pixel, is passed on to the view
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        // Example: a 200x100 view gives bounds (1,1,199,99); Rect.contains counts x from 1 to 198
        // and y from 1 to 98 as inside, so an exit on the outer pixel edge sends no up event.
        bounds.inset(1, 1);
        if (bounds.contains(x, y)) {
            view.onUpEvent(x,y,pointerId,eventTime);
            // The hover state is cleared in both branches; only an exit inside the bounds also
            // sends onUpEvent.
            RecyclerItem.clearHoverState();
        } else {
            RecyclerItem.clearHoverState();
        }
    }
}
