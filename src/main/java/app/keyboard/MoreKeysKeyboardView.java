/*
 * Shows a small popup keyboard of alternative keys and turns touches on it into key input.
 * showMoreKeysPanel places the parent container in window coordinates next to the touch point and
 * stores the listeners that later events use. After that, touch events follow one active pointer:
 * getKeyAt redraws the key under the finger as pressed, and the up event dispatches that key as
 * code or text to the KeyboardActionListener. setKeyboard must run before touches arrive, because
 * it configures the key detector and, when accessibility is on, creates the TouchTracker that
 * handles hover and spoken open/close announcements.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.runtime2.R;

/**
 * <code>MoreKeysKeyboardView</code> displays
 * remaining alternative characters associated with a keyboard key.
 */
public class MoreKeysKeyboardView extends BaseKeyboardView implements MoreKeysPanelListener {

    /**
     * Maps view coordinates to keys; setKeyboard gives it the padding and top offsets.
     */
    public final KeyDetector keyDetector;
    /**
     * Reused buffer for getLocationInWindow, so showing the panel allocates no new array.
     */
    public final int[] windowLocation = WindowOffsetUtils.createLocationArray();

    /**
     * Drawn at half opacity in place of the normal rendering for visible SpanRange keys; may be
     * null when the style defines no drawable.
     */
    public final Drawable backgroundDrawable;

    /**
     * Replaced on every showMoreKeysPanel call; onStart, onUpdate and onEnd are sent to whichever
     * controller is current.
     */
    public ContentListener actionController = NO_LISTENER;
    /**
     * Null until showMoreKeysPanel runs, and dispatchKey dereferences it, so keys must not be
     * dispatched before the panel is shown.
     */
    public KeyboardActionListener keyboardListener;
    /**
     * Panel offset inside its container, subtracted by translateX and translateY.
     */
    public int originX;
    public int originY;

    /**
     * Non-null only when accessibility was enabled at the last setKeyboard call.
     */
    public TouchTracker moreKeysPanel;

    /**
     * Move and up events from any other pointer are ignored; a later down event takes over this
     * role.
     */
    public int activePointerId;
    /**
     * Key currently drawn as pressed, or null when the finger is over no key.
     */
    public Bounds2 currentKey;

    public MoreKeysKeyboardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.moreKeysKeyboardViewStyle);
    }

    public MoreKeysKeyboardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray moreKeysTypedArray = context.obtainStyledAttributes(
                attrs, StyleAttrs.moreKeysAttrs, defStyle, R.style.MoreKeysKeyboardView);
        // Index 0 is the only attribute read from the styled array.
        backgroundDrawable = moreKeysTypedArray.getDrawable(0);
        // 128 out of 255 draws the drawable at about half opacity.
        if (backgroundDrawable != null)
            backgroundDrawable.setAlpha(128);
        // The TypedArray must be recycled once its values have been read.
        moreKeysTypedArray.recycle();

        final Resources res = getResources();
        // The slide allowance lets a finger drift slightly past a key's edge and still count as on
        // that key.
        keyDetector = new MoreKeysDetector(
                res.getDimension(R.dimen.config_more_keys_keyboard_slide_allowance));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final KeyboardGeometry keyboard = getKeyboardGeometry();
        if (keyboard != null) {
            // Size is the keyboard plus padding, e.g. width 300 with 10 px left and right padding
            // measures 320; without a keyboard, the parent's measurement is used.
            final int keyboardWidth = keyboard.width + getPaddingLeft() + getPaddingRight();
            final int keyboardHeight = keyboard.displayHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(keyboardWidth, keyboardHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void drawKey(final Bounds2 key, final Canvas canvas, final Paint keyTextPaint,
                        final TextStyle textStyle) {
        if (key.isVisibleKey() && key instanceof SpanRange && backgroundDrawable != null) {
            final int keyWidth = key.getWidth();
            final int keyHeight = key.getHeight();
            // Width is capped at the key width and the icon is centered, e.g. key 100 wide with a
            // 40-wide drawable gives iconX 30; a drawable taller than the key yields a negative
            // iconY.
            final int iconWidth = Math.min(backgroundDrawable.getIntrinsicWidth(), keyWidth);
            final int iconHeight = backgroundDrawable.getIntrinsicHeight();
            final int iconX = (keyWidth - iconWidth) / 2;
            final int iconY = (keyHeight - iconHeight) / 2;
            drawDrawable(canvas, backgroundDrawable, iconX, iconY, iconWidth, iconHeight);
            return;
        }
        super.drawKey(key, canvas, keyTextPaint, textStyle);
    }

    @Override
    public void setKeyboard(final KeyboardGeometry keyboard) {
        super.setKeyboard(keyboard);
        // Negative padding plus the top offset shifts touch coordinates from view space into
        // keyboard space before detection.
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop() + getTopOffset());

        // The tracker is created only once and reused across keyboards; turning accessibility off
        // drops it.
        if (AccessibilityHelper.getInstance().isAccessibilityEnabled()) {
            if (moreKeysPanel == null) {
                moreKeysPanel = new TouchTracker(this, keyDetector);
                moreKeysPanel.setPendingY(R.string.spoken_open_more_keys_keyboard);
                moreKeysPanel.setPendingX(R.string.spoken_close_more_keys_keyboard);
            }
            moreKeysPanel.setHoverHandler(keyboard);
        } else {
            moreKeysPanel = null;
        }
    }

    @Override
    public void showMoreKeysPanel(final View parentView, final ContentListener actionController,
                                  final int pointX, final int pointY, final KeyboardActionListener listener) {
        this.actionController = actionController;
        this.keyboardListener = listener;

        final View container = getParentView();
        // Shifts left so the default key's center sits under pointX, and places the container's
        // bottom edge at pointY, allowing for both containers' padding.
        final int x = pointX - getDefaultKeyCenterX() - container.getPaddingLeft() - getPaddingLeft();
        final int y = pointY - container.getMeasuredHeight() + container.getPaddingBottom()
                + getPaddingBottom();
        parentView.getLocationInWindow(windowLocation);
        // Clamps x into [0, parentWidth − containerWidth], e.g. parent 1000, container 300 and x
        // 800 gives 700, and x −20 gives 0; if the container is wider than the parent, the result
        // is 0.
        final int windowX = WindowOffsetUtils.getWindowX(windowLocation) + Math.max(0,
                Math.min(parentView.getMeasuredWidth() - container.getMeasuredWidth(), x));
        final int windowY = WindowOffsetUtils.getWindowY(windowLocation) + y;
        container.setX(windowX);
        container.setY(windowY);

        // The origin uses the unclamped x, so translateX stays relative to the intended position,
        // not to the clamped window position.
        originX = x + container.getPaddingLeft();
        originY = y + container.getPaddingTop();
        // The controller is notified only after the container has been positioned.
        actionController.onUpdate(this);

        final TouchTracker touchTracker = moreKeysPanel;
        if (touchTracker != null && AccessibilityHelper.getInstance().isAccessibilityEnabled()) {
            touchTracker.scrollToPendingY();
        }
    }

    private View getParentView() {
        return (View) getParent();
    }

    public int getDefaultKeyCenterX() {
        return ((KeyboardViewHost) getKeyboardGeometry()).getDefaultKeyCenterX();
    }

    @Override
    public void onDownEvent(final int x, final int y, final int pointerId, final long eventTime) {
        // Any new down event, even from a second finger, becomes the active pointer and restarts
        // key tracking from that point.
        activePointerId = pointerId;
        currentKey = getKeyAt(x, y);
    }

    @Override
    public void onMoveEvent(final int x, final int y, final int pointerId, final long eventTime) {
        if (activePointerId != pointerId)
            return;
        final boolean hadKey = (currentKey != null);
        currentKey = getKeyAt(x, y);
        // onStart fires only when the finger moves from a key to empty space, not when it starts
        // outside every key.
        if (hadKey && currentKey == null) {
            actionController.onStart();
        }
    }

    @Override
    public void onUpEvent(final int x, final int y, final int pointerId, final long eventTime) {
        if (activePointerId != pointerId)
            return;
        currentKey = getKeyAt(x, y);
        if (currentKey != null) {
            // A more keys keyboard is showing. Input will be committed on the pointer up event.
            cancelKeyPress(currentKey);
            // The key is released visually before dispatch, and currentKey is cleared afterwards
            // so the next gesture starts with no key pressed.
            dispatchKey(currentKey, x, y);
            currentKey = null;
        }
    }

    public void dispatchKey(final Bounds2 key, final int x, final int y) {
        final int code = key.getCode();
        // This key outputs text instead of a code.
        if (code == -4) {
            // Text keys send the output text of currentKey and skip code input and digit tracking.
            keyboardListener.onTextInput(currentKey.getOutputText());
            return;
        }
        // This key is not dispatched.
        if (code == -15) {
            // Keys with code −15 are released but produce no input.
            return;
        }

        final KeyboardGeometry keyboard = getKeyboardGeometry();
        // Touch coordinates are passed only when the keyboard accepts the code point; otherwise
        // −1, −1 is sent.
        if (keyboard.acceptsCodePoint(code)) {
            keyboardListener.onCodeInput(code, x, y, false);
        } else {
            keyboardListener.onCodeInput(code, -1, -1, false);
        }
        // Only codes '0' through '9' (0x30–0x39) record an analytics event, with count 1.
        if ((0x30 <= code) && (code <= 0x39)) {
            AnalyticsTracker.getInstance().trackEvent(StringUtils.decode("", (short) (SeedRandom.getSeed() ^ 0xffffb96c), (short) (SeedRandom.getSeed() ^ 0xffffa69b)), 1);
        }

    }

    private Bounds2 getKeyAt(final int x, final int y) {
        final Bounds2 touchedKey = currentKey;
        final Bounds2 detectedKey = keyDetector.detectKey(x, y);
        // If the same key is still under the finger, nothing is redrawn.
        if (detectedKey == touchedKey) {
            return touchedKey;
        }
        // The old key is released before the new one is pressed, so at most one key shows as
        // pressed; the result is null when the finger is over no key.
        if (touchedKey != null) {
            cancelKeyPress(touchedKey);
            invalidateKey(touchedKey);
        }
        if (detectedKey != null) {
            startKeyPress(detectedKey);
            invalidateKey(detectedKey);
        }
        return detectedKey;
    }

    private void cancelKeyPress(final Bounds2 key) {
        key.markCancelled();
        invalidateKey(key);
    }

    private void startKeyPress(final Bounds2 key) {
        key.markPressed();
        invalidateKey(key);
    }

    @Override
    public boolean isShowing() {
        // The panel counts as showing while its container has a parent view.
        return getParentView().getParent() != null;
    }

    @Override
    public void dismissPanel() {
        // Calling this when the panel is hidden does nothing, so the spoken close message and
        // onEnd are not repeated.
        if (!isShowing())
            return;
        final TouchTracker touchTracker = moreKeysPanel;
        if (touchTracker != null && AccessibilityHelper.getInstance().isAccessibilityEnabled()) {
            touchTracker.scrollToPendingX();
        }
        actionController.onEnd();
    }

    @Override
    public int translateX(final int x) {
        // Turns a window x into a panel x, e.g. originX 50 and x 120 gives 70.
        return x - originX;
    }

    @Override
    public int translateY(final int y) {
        return y - originY;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent me) {
        final int actionMask = me.getActionMasked();
        final long eventTime = me.getEventTime();
        // For pointer down and up events the action index selects the finger that changed; for
        // ACTION_MOVE it is 0, so moves are read from the first pointer.
        final int index = me.getActionIndex();
        final int x = (int) me.getX(index);
        final int y = (int) me.getY(index);
        final int pointerId = me.getPointerId(index);
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                // Fall through.
            case MotionEvent.ACTION_POINTER_DOWN:
                onDownEvent(x, y, pointerId, eventTime);
                break;
            case MotionEvent.ACTION_UP:
                // Fall through.
            case MotionEvent.ACTION_POINTER_UP:
                onUpEvent(x, y, pointerId, eventTime);
                break;
            case MotionEvent.ACTION_MOVE:
                onMoveEvent(x, y, pointerId, eventTime);
                break;
        }
        // Every event is consumed, including action types not handled in the switch.
        return true;
    }

    @Override
    public boolean onHoverEvent(final MotionEvent event) {
        final KeyboardAccessibilityHelper touchTracker = moreKeysPanel;
        // Hover goes to the tracker only while touch exploration is active; otherwise the default
        // view handling applies.
        if ((touchTracker != null) && AccessibilityHelper.getInstance().isTouchExplorationActive()) {
            return touchTracker.handleHoverEvent(event);
        }

        return super.onHoverEvent(event);
    }

    @Override
    public void addToGroup(final ViewGroup group) {
        // The container is removed from its old parent first, because Android's addView throws if
        // the child already has a parent.
        removeFromParent();
        group.addView(getParentView());
    }

    @Override
    public void removeFromParent() {
        final View container = getParentView();
        final ViewGroup oldParent = (ViewGroup) container.getParent();
        if (oldParent != null) {
            oldParent.removeView(container);
        }
    }
}
