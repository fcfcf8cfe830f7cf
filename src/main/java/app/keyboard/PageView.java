/*
 * Keyboard view that passes touches to a TouchDispatcher with its KeyDetector and reacts to the
 * per-pointer callbacks it gets back. A long press runs through one shared Runnable posted on a
 * main-looper handler for the pointer kept in longPressItem, and starting a new timer removes the
 * pending one first. The open more keys panel lives in morePanel: onUpdate sets it and onEnd
 * clears it. clearAll is the common teardown used on hide, detach, deactivate and closing.
 * setKeyboard must run before touches count, because onTouchEvent ignores events while no geometry
 * is set.
 */
package app.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.runtime2.R;

/**
 * The main keyboard view: draws the keys of its keyboard and turns touches into typed codes for
 * the {@link KeyboardActionListener} it is attached to. A long press on a key with more keys opens
 * a more keys panel over it.
 */
public class PageView extends BaseKeyboardView implements EventCallbacks, ItemCallback, ContentListener {
    /**
     * Default long press delay in milliseconds, used when neither the posted delay nor
     * longPressDelay is positive.
     */
    public static final int LONG_PRESS_DELAY = 300;

    /**
     * Maps touch coordinates to keys; setKeyboard sets its offsets from the padding and the top
     * offset.
     */
    public final KeyDetector keyDetector = new KeyDetector();
    public final TouchDispatcher touchDispatcher = new TouchDispatcher();
    /**
     * Handler on the main looper, so the long press runnable always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public KeyboardActionListener actionListener;
    public MoreKeysPanelListener morePanel;
    public PaletteCallback paletteCallback;
    /**
     * Pointer whose long press timer is pending; null when no timer is running. canDrop reads it.
     */
    public RecyclerItem longPressItem;
    /**
     * Clears longPressItem before calling onItemLongClick. If the long press handler starts a new
     * timer, the item it stores is therefore not wiped out afterwards.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            RecyclerItem item = longPressItem;
            longPressItem = null;
            if (item != null) onItemLongClick(item);
        }
    };
    public boolean hardwareAccelerated;
    public boolean active = true;
    public boolean ready;
    public int mode;
    /**
     * Delay taken from the settings. applySettings overwrites it, and a value of 0 or less falls
     * back to LONG_PRESS_DELAY when the timer is posted.
     */
    public int longPressDelay = LONG_PRESS_DELAY;

    public PageView(Context context, AttributeSet attrs) {
        // Uses the theme's keyboardViewStyle attribute as the default style.
        this(context, attrs, R.attr.keyboardViewStyle);
    }

    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Types the codes of this view's keys into the given listener. */
    public void attachTo(KeyboardActionListener listener) {
        actionListener = listener;
        // The listener is also stored statically on RecyclerItem. onTouchEvent sets it there again
        // before each event.
        RecyclerItem.setActionListener(listener);
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        attachTo(listener);
    }

    public void prepare(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
        // A hardware layer is set only when the flag is true; false leaves the current layer type
        // unchanged.
        if (hardwareAccelerated) setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void setKeyboard(KeyboardGeometry keyboard) {
        // A pending long press belongs to the old keyboard's keys, so it is cancelled before the
        // keyboard is swapped.
        handler.removeCallbacks(longPressRunnable);
        super.setKeyboard(keyboard);
        // Passes minus the left padding, and the top offset minus the top padding, as the
        // detector's x and y corrections.
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop() + getTopOffset());
        // ready follows whether a keyboard is set; isReady also checks the geometry again.
        ready = keyboard != null;
    }

    public void applyKeyboard(KeyboardGeometry keyboard) {
        setKeyboard(keyboard);
    }

    public KeyboardGeometry getGeometry() {
        return getKeyboardGeometry();
    }

    public KeyboardGeometry getKeyboard() {
        return getKeyboardGeometry();
    }

    public TextStyle getStyle() {
        return textStyle;
    }

    /** Takes the long press delay from the settings. */
    public void applySettings(FeedbackSettings settings) {
        // A null settings object keeps the current delay. A timeout of 0 is stored but replaced by
        // the default when the timer is posted.
        if (settings != null) longPressDelay = settings.longpressTimeout;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPaletteCallback(PaletteCallback callback) {
        paletteCallback = callback;
    }

    /** Draws the keyboard again; a new keyboard drops the touches still going on. */
    public void refresh(boolean keyboardChanged, int delay, boolean animated) {
        // Only a changed keyboard resets the static hover state; the keys are redrawn either way.
        if (keyboardChanged) RecyclerItem.clearHoverState();
        invalidateKeys();
    }

    public boolean isReady() {
        return ready && getKeyboardGeometry() != null;
    }

    /** Whether a more keys panel is open. */
    public boolean isOpen() {
        // True only when a panel is set and reports itself as showing.
        return morePanel != null && morePanel.isShowing();
    }

    public boolean isTouchEnabled() {
        // Touch counts only while the view is active and it and its ancestors are visible.
        return active && isShown();
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
        // Deactivating also drops the pending long press and closes any panel.
        clearAll();
    }

    public void handleTouchDown() {
        // A new touch down closes any open more keys panel.
        hidePanel();
    }

    public void hidePanel() {
        // The field is read once, so the null check and the call use the same panel.
        MoreKeysPanelListener panel = morePanel;
        if (panel != null) panel.dismissPanel();
    }

    /** Drops every touch going on and closes the panel. */
    public void clearAll() {
        // Order: cancel the timer, forget its pointer, reset the static hover state, then close
        // the panel.
        handler.removeCallbacks(longPressRunnable);
        longPressItem = null;
        RecyclerItem.clearHoverState();
        hidePanel();
    }

    public void updateView() {
        requestLayout();
        invalidateKeys();
    }

    public void notifyHide() {
        clearAll();
    }

    public void notifyDetach() {
        clearAll();
    }

    public void onClosing() {
        clearAll();
        // After closing, isReady stays false until setKeyboard is called again with a non-null
        // keyboard.
        ready = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes sure no long press fires and no panel stays up once the view has left its window.
        clearAll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without geometry the event is not consumed, so it goes on to the parent.
        if (getKeyboardGeometry() == null) return false;
        // Binds RecyclerItem's static state to this view again before each event is dispatched.
        RecyclerItem.init(this, this);
        RecyclerItem.setActionListener(actionListener);
        touchDispatcher.dispatchTouch(event, keyDetector);
        // Once a keyboard is set, every event is consumed, whether or not it hit a key.
        return true;
    }

    /** Runs the long press of the first pointer at once. */
    public void performLongPress() {
        handler.removeCallbacks(longPressRunnable);
        // Fires at once for pointer 0 instead of waiting for the timer; longPressItem is left as
        // it was.
        onItemLongClick(RecyclerItem.obtain(0));
    }

    // Drawing of key states and the more keys panel.

    @Override
    public void onReset() {
        invalidateKeys();
    }

    @Override
    public void onSelectionCleared(Bounds2 key, boolean hasSelection) {
        // Only the affected key is redrawn, not the whole keyboard.
        invalidateKey(key);
    }

    @Override
    public void onSelectionChanged(Bounds2 key, boolean hasSelection) {
        invalidateKey(key);
    }

    @Override
    public void onHandleReleased(RecyclerItem item) {
        invalidateKeys();
    }

    @Override
    public void onItemChanged(RecyclerItem item, boolean changed) {
        invalidateKeys();
    }

    @Override
    public void onIndexChanged(int index) {
        invalidateKeys();
    }

    /** Opens the more keys of the key over it; the panel then gets the pointer's events. */
    @Override
    public MoreKeysPanelListener createHandle(Bounds2 key, RecyclerItem item) {
        KeyboardGeometry keyboard = getKeyboardGeometry();
        // Keys without more keys entries get no panel, and null is returned.
        if (keyboard == null || key.getEntries() == null || key.getEntries().length == 0) return null;
        // The panel keyboard is laid out from the pressed key and the current keyboard, using the
        // same label paint as this view.
        KeyboardViewHost moreKeys = new MoreKeysKeyboardLayout(getContext(), key, keyboard, false,
                0, 0, labelPaint).layoutKeys();
        MoreKeysKeyboardView panelView = new MoreKeysKeyboardView(getContext(), null);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(panelView);
        panelView.setKeyboard(moreKeys);
        // Measured with no constraints, so the panel takes its natural size before it is placed.
        container.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The anchor is the key's horizontal centre and top edge in view coordinates; for example
        // key x 100, width 40 and left padding 8 give 128.
        int pointX = key.getX() + key.getWidth() / 2 + getPaddingLeft();
        int pointY = key.getY() + getPaddingTop();
        panelView.showMoreKeysPanel(this, this, pointX, pointY, actionListener);
        return panelView;
    }

    // Timers.

    @Override
    public boolean canDrop() {
        // A drop is allowed only while no long press timer is pending.
        return longPressItem == null;
    }

    @Override
    public void onBind(Bounds2 key) {
        invalidateKey(key);
    }

    @Override
    public void onClear() {
        // Cancels the timer and forgets its pointer without running the long press.
        handler.removeCallbacks(longPressRunnable);
        longPressItem = null;
    }

    @Override
    public void onItemClick(RecyclerItem item) {
    }

    /** Starts the long press timer of the pointer; a delay of 0 takes the default. */
    @Override
    public void onItemChanged(RecyclerItem item, int delay) {
        handler.removeCallbacks(longPressRunnable);
        longPressItem = item;
        // The delay is chosen in order: a positive argument, then a positive longPressDelay, then
        // 300. For example, delay 0 with longPressDelay 0 posts after 300 ms.
        handler.postDelayed(longPressRunnable, delay > 0 ? delay : (longPressDelay > 0 ? longPressDelay : LONG_PRESS_DELAY));
    }

    @Override
    public void onItemAdded(RecyclerItem item) {
        // Cancels the single timer only when it belongs to this pointer.
        if (longPressItem == item) onClear();
    }

    @Override
    public void onItemRemoved(RecyclerItem item) {
        // A removed pointer is handled like an added one: its pending timer is cancelled.
        onItemAdded(item);
    }

    @Override
    public void onItemMoved(RecyclerItem from, int srcPosition, int dstPosition) {
    }

    @Override
    public void onItemLongClick(RecyclerItem item) {
        // The item carries out its own long press action.
        item.onLongPress();
    }

    // The more keys panel's controller.

    @Override
    public void onStart() {
        // Starting a new panel first closes any one already open.
        hidePanel();
    }

    @Override
    public void onUpdate(MoreKeysPanelListener panel) {
        // Keeps the panel so that isOpen, hidePanel and onEnd can reach it.
        morePanel = panel;
        View root = getRootView();
        // Adds the panel to the root view when it is a ViewGroup, otherwise to the parent. A null
        // parent leaves the panel unattached.
        ViewGroup group = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) getParent();
        if (group != null) panel.addToGroup(group);
        // Redraws so the keys reflect that a panel is now open.
        invalidateKeys();
    }

    @Override
    public void onEnd() {
        MoreKeysPanelListener panel = morePanel;
        // The field is cleared before the removal, so isOpen is already false while the panel
        // leaves its parent.
        morePanel = null;
        if (panel != null) panel.removeFromParent();
        invalidateKeys();
    }
}
