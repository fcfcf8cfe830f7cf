/*
 * Tracks each pointer on the keyboard with one shared static list, indexed by pointer id.
 * handleEvent passes each touch event to onDown, onMove, onUp or cancel. Pressing a key tells
 * callbacks to draw it and, for keys with entries, asks timers to start the long press. Every
 * release notifies timers through onItemAdded. onLongPress is called from outside; it hands the
 * pointer to a panel, and while a panel is set, moves and ups go to it in panel coordinates. init
 * and setActionListener fill the static hooks, and any hook still null is skipped.
 */
package app.keyboard;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Follows one pointer (finger) over a keyboard: presses the key under it, types the key when it
 * goes up, and hands over to a more keys panel on a long press.
 */
public final class RecyclerItem {
    /**
     * The index in this list equals the pointer id. The list grows on demand and never shrinks, so
     * items are reused for later touches with the same id.
     */
    public static final ArrayList<RecyclerItem> items = new ArrayList<>();
    /** Draws the key states and opens more keys panels. */
    public static EventCallbacks callbacks;
    /** Runs the long press timer. */
    public static ItemCallback timers;
    /** Gets the typed codes. */
    public static KeyboardActionListener actionListener;

    public final int pointerId;
    /** Key of this pointer's trail in the overlay. */
    public final int key;
    public KeyDetector keyDetector;
    public Bounds2 currentKey;
    public MoreKeysPanelListener panel;
    public int lastX;
    public int lastY;
    public long downTime;
    public long lastTime;
    public boolean down;
    public PathResampler trail;

    public RecyclerItem(int pointerId) {
        this.pointerId = pointerId;
        // The trail key is simply the pointer id.
        this.key = pointerId;
    }

    public static void init(EventCallbacks drawing, ItemCallback timer) {
        callbacks = drawing;
        timers = timer;
    }

    public static void setActionListener(KeyboardActionListener listener) {
        actionListener = listener;
    }

    public static RecyclerItem obtain(int pointerId) {
        // Fills any gap up to the id. For example, obtain(3) on an empty list creates items 0 to 3
        // and returns item 3. A negative id makes get throw.
        for (int i = items.size(); i <= pointerId; i++) {
            items.add(new RecyclerItem(i));
        }
        return items.get(pointerId);
    }

    public static RecyclerItem forPointer(int pointerId) {
        return obtain(pointerId);
    }

    /**
     * Cancels every known pointer, which also releases its key and dismisses any open panel.
     */
    public static void clearHoverState() {
        for (RecyclerItem item : items) {
            item.cancel();
        }
    }

    /** Whether any pointer is down on a key. */
    public static boolean isAnyDown() {
        for (RecyclerItem item : items) {
            if (item.down) return true;
        }
        return false;
    }

    public PathResampler getState() {
        return trail;
    }

    public long getTime() {
        return lastTime;
    }

    public void readPointers(int[] out) {
        WindowOffsetUtils.set(out, lastX, lastY);
    }

    /**
     * Before the first down there is no detector, so no key is found.
     */
    public Bounds2 findTarget(int x, int y) {
        return keyDetector == null ? null : keyDetector.detectKey(x, y);
    }

    public Bounds2 getCurrentKey() {
        return currentKey;
    }

    /**
     * Flings are never handled here.
     */
    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void handleEvent(MotionEvent event, KeyDetector detector) {
        int index = event.getActionIndex();
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        long time = event.getEventTime();
        // Other actions, such as hover events, fall through without any effect.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDown(x, y, time, detector);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(x, y, time);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUp(x, y, time);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
    }

    public void onDown(int x, int y, long time, KeyDetector detector) {
        // The detector is replaced on each down, so key lookups use the keyboard in place at that
        // touch.
        keyDetector = detector;
        down = true;
        downTime = time;
        lastTime = time;
        lastX = x;
        lastY = y;
        // A panel still open from an earlier touch is closed before the new key is pressed.
        if (panel != null) dismissPanel();
        pressKey(findTarget(x, y));
    }

    public void onMove(int x, int y, long time) {
        // Moves or ups without a prior down, or after a cancel, are ignored.
        if (!down) return;
        lastX = x;
        lastY = y;
        lastTime = time;
        // While a panel owns the pointer, no keyboard key is pressed; the move only goes to the
        // panel.
        if (panel != null) {
            panel.onMoveEvent(panel.translateX(x), panel.translateY(y), pointerId, time);
            return;
        }
        Bounds2 key = findTarget(x, y);
        // Keys are compared by identity. Sliding from key A to key B releases A, then presses B,
        // which notifies callbacks and timers again.
        if (key != currentKey) {
            releaseKey();
            pressKey(key);
        }
    }

    public void onUp(int x, int y, long time) {
        if (!down) return;
        down = false;
        lastX = x;
        lastY = y;
        lastTime = time;
        if (timers != null) timers.onItemAdded(this);
        if (panel != null) {
            panel.onUpEvent(panel.translateX(x), panel.translateY(y), pointerId, time);
            dismissPanel();
            return;
        }
        // Saved first because releaseKey clears currentKey. The key typed is the one pressed at
        // the last down or move; the up position is only passed on, not looked up again.
        Bounds2 key = currentKey;
        releaseKey();
        if (key != null) typeKey(key, x, y);
    }

    /**
     * Types nothing, and it also runs for pointers that were never down.
     */
    public void cancel() {
        down = false;
        if (timers != null) timers.onItemAdded(this);
        releaseKey();
        if (panel != null) dismissPanel();
    }

    /** The finger rested on a key with more keys: its panel opens and takes over this pointer. */
    public void onLongPress() {
        Bounds2 key = currentKey;
        // A long press only acts while the finger is down on a key with entries and a drawing hook
        // is set.
        if (!down || key == null || key.getEntries() == null || callbacks == null) return;
        MoreKeysPanelListener opened = callbacks.createHandle(key, this);
        // createHandle can decline; the pointer then stays on its key.
        if (opened == null) return;
        // The key is released before the panel takes over, so it is drawn idle. The last position
        // is then replayed to the panel as a down, so the panel starts where the finger rests.
        releaseKey();
        panel = opened;
        panel.onDownEvent(panel.translateX(lastX), panel.translateY(lastY), pointerId, lastTime);
    }

    public void dismissPanel() {
        // The field is cleared first, so a second call, even one made from inside p.dismissPanel,
        // finds no panel.
        MoreKeysPanelListener p = panel;
        panel = null;
        if (p != null) {
            p.dismissPanel();
            if (callbacks != null) callbacks.onHandleReleased(this);
        }
    }

    private void pressKey(Bounds2 key) {
        currentKey = key;
        if (key == null) return;
        key.markPressed();
        if (callbacks != null) callbacks.onSelectionChanged(key, true);
        // The long press is scheduled only for keys with entries, matching the check in
        // onLongPress.
        if (timers != null && key.getEntries() != null) timers.onItemChanged(this, 0);
    }

    private void releaseKey() {
        Bounds2 key = currentKey;
        currentKey = null;
        // Timers are notified on every release, even when no key was pressed.
        if (timers != null) timers.onItemAdded(this);
        if (key == null) return;
        key.markIdle();
        if (callbacks != null) callbacks.onSelectionCleared(key, false);
    }

    private void typeKey(Bounds2 key, int x, int y) {
        KeyboardActionListener listener = actionListener;
        if (listener == null) return;
        int code = key.getCode();
        // Code -4 sends the key's output text. Code -15 sends nothing. Any other code goes to
        // onCodeInput with the up position and false.
        if (code == -4) {
            listener.onTextInput(key.getOutputText());
        } else if (code != -15) {
            listener.onCodeInput(code, x, y, false);
        }
    }
}
