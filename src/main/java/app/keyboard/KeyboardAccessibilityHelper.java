/*
 * Registers itself as the view's accessibility delegate and turns touch-exploration hover events
 * into key focus and clicks. The KeyDetector maps each event to a key. Entering a key marks it
 * pressed, redraws it and focuses it in the node provider, which is created on first use; leaving
 * undoes all three. hoveredItem keeps the key under the finger between events. A hover exit on a
 * key sends a synthetic down and up to the view.
 */
package app.keyboard;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * Accessibility for a keyboard view: hovering with touch exploration moves the focus over the
 * keys, lifting the finger on a key clicks it.
 */
public class KeyboardAccessibilityHelper<V extends BaseKeyboardView> extends AccessibilityDelegateCompat {
    public final V view;
    public final KeyDetector keyDetector;
    public KeyboardGeometry keyboard;
    public VirtualNodeProvider<V> nodeProvider;
    public Bounds2 hoveredItem;

    public KeyboardAccessibilityHelper(V view, KeyDetector keyDetector) {
        this.view = view;
        this.keyDetector = keyDetector;
        ViewCompat.setAccessibilityDelegate(view, this);
    }

    public void setHoverHandler(KeyboardGeometry keyboard) {
        if (keyboard == null) return;
        // A null keyboard is ignored and leaves the old tree in place; a provider not yet made
        // gets the tree later.
        if (nodeProvider != null) nodeProvider.setNodeTree(keyboard);
        this.keyboard = keyboard;
    }

    public Bounds2 getHoveredItem() {
        return hoveredItem;
    }

    public void setHoveredItem(Bounds2 key) {
        hoveredItem = key;
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
        return getNodeProvider();
    }

    public VirtualNodeProvider<V> getNodeProvider() {
        if (nodeProvider == null) {
            nodeProvider = new VirtualNodeProvider<>(view, this);
        }
        return nodeProvider;
    }

    /** Speaks the string resource as a change of the window. */
    public void announceResourceText(int resId) {
        if (resId == 0) return;
        AccessibilityHelper.getInstance().announce(view.getContext().getString(resId));
    }

    public Bounds2 getHoverKeyOf(MotionEvent event) {
        // The detector adds its correction to this pointer's coordinates before finding the key.
        int index = event.getActionIndex();
        return keyDetector.detectKey((int) event.getX(index), (int) event.getY(index));
    }

    public boolean handleHoverEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                onHoverEnter(event);
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                onHoverMove(event);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                onHoverExit(event);
                break;
        }
        // True for every action, so other hover actions are also reported as handled.
        return true;
    }

    public void onHoverEnter(MotionEvent event) {
        Bounds2 key = getHoverKeyOf(event);
        if (key != null) enterItem(key);
        setHoveredItem(key);
    }

    public void onHoverMove(MotionEvent event) {
        Bounds2 last = getHoveredItem();
        Bounds2 key = getHoverKeyOf(event);
        // Keys are compared by reference: resting on one key redraws nothing, while moving from
        // key A to key B exits A before entering B.
        if (key != last) {
            if (last != null) exitItem(last);
            if (key != null) enterItem(key);
        }
        setHoveredItem(key);
    }

    public void onHoverExit(MotionEvent event) {
        Bounds2 last = getHoveredItem();
        if (last != null) exitItem(last);
        Bounds2 key = getHoverKeyOf(event);
        // The key under the lift point is clicked even when it differs from the last hovered key,
        // then its pressed look and focus are cleared.
        if (key != null) {
            simulateClick(key);
            exitItem(key);
        }
        setHoveredItem(null);
    }

    public void enterItem(Bounds2 key) {
        key.markPressed();
        view.invalidateKey(key);
        getNodeProvider().setKeyboardFocus(key);
    }

    public void exitItem(Bounds2 key) {
        key.markIdle();
        view.invalidateKey(key);
        getNodeProvider().clearKeyboardFocus(key);
    }

    /** Clicks the key as a tap at its middle would. */
    public void simulateClick(Bounds2 key) {
        Rect r = key.getBounds();
        int x = r.centerX(), y = r.centerY();
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and the key's centre; each is recycled right after the
        // view handles it.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(up);
        up.recycle();
    }

    /** Long-clicks the key: it is pressed and the long press happens at once. */
    public void onItemChanged(Bounds2 key) {
        Rect r = key.getBounds();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
        view.onTouchEvent(down);
        down.recycle();
        // No up event follows; only a PageView gets performLongPress.
        if (view instanceof PageView) ((PageView) view).performLongPress();
    }
}
