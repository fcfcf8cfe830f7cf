/*
 * Hands each fling to the RecyclerItem found by the pointer id at the second event's action index
 * and returns its result; the PageView argument is ignored.
 */
package app.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingListener extends GestureDetector.SimpleOnGestureListener {

    public FlingListener(PageView pageView) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return RecyclerItem.forPointer(e2.getPointerId(e2.getActionIndex())).handleFling(e1, e2, velocityX, velocityY);
    }
}
