/*
 * Keyboard view that turns touch gestures into key presses and reports them to a listener. A down
 * event records the key under the finger and schedules a press 250 ms later. Scrolling, flinging
 * or sliding onto another key cancels that press and releases the key untyped. A tap on the same
 * key while the press is still pending runs it at once and posts a follow-up task 30 ms later; a
 * tap on any other key releases the tapped key as typed. When accessibility is on, hover events go
 * to a helper that shares the key detector.
 */
package app.keyboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.lifecycle.runtime2.R;

public final class KeyboardGestureView extends BaseKeyboardView implements GestureDetector.OnGestureListener {
	/**
	 * Default listener, so callbacks have a target before setListener is called.
	 */
	public static final ItemChangeListener emptyListener = new NoOpListener3();

	public final GestureDetector gestureDetector;
	public final Handler handler;

	public ItemChangeListener listener = emptyListener;

	public final KeyDetector keyDetector = new KeyDetector();
	public Bounds2 pressedKey;
	public Runnable pendingPress;
	public KeyboardAccessibilityHelper<KeyboardGestureView> hoverHelper;

	public KeyboardGestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, this);
		// The detector's long press is off; the delayed task posted in onDown stands in for it.
		gestureDetector.setIsLongpressEnabled(false);
		
		handler = new Handler();
	}

	public KeyboardGestureView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.keyboardViewStyle);
	}

	public void setListener(ItemChangeListener listener) {
		this.listener = listener;
	}

	@Override public void setKeyboard(KeyboardGeometry keyboard) {
		super.setKeyboard(keyboard);

		// Hit-testing must be refreshed, with zero offsets, for each new keyboard before touches
		// are resolved.
		keyDetector.updateKeyboard(keyboard, 0, 0);

		AccessibilityHelper helper = AccessibilityHelper.getInstance();
		if(helper.isAccessibilityEnabled()) {
			if(hoverHelper == null) {
				hoverHelper = new KeyboardAccessibilityHelper<>(this, keyDetector);
			}
			hoverHelper.setHoverHandler(keyboard);
		} else {
			// Dropping the helper when accessibility is off makes onHoverEvent fall back to the
			// default handling.
			hoverHelper = null;
		}
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		KeyboardAccessibilityHelper<KeyboardGestureView> hoverHelper = this.hoverHelper;
		if(hoverHelper != null && AccessibilityHelper.getInstance().isTouchExplorationActive()) {
			return hoverHelper.handleHoverEvent(event);
		}
		return super.onHoverEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		// When the detector consumes the event, the key-change check below is skipped.
		if(gestureDetector.onTouchEvent(event)) {
			return true;
		}

		Bounds2 bounds2 = findKeyAt(event);
		// Sliding onto a different key cancels the pending press and releases the old key untyped;
		// moving over no key (null) leaves the press as it is.
		if(bounds2 != null && bounds2 != pressedKey) {
			cancelPendingPress(false);
		}
		return true;
	}

	private Bounds2 findKeyAt(MotionEvent motionEvent) {
		int actionIndex = motionEvent.getActionIndex();
		int x = (int) motionEvent.getX(actionIndex);
		int y = (int) motionEvent.getY(actionIndex);
		return keyDetector.detectKey(x, y);
	}

	public void releaseKey(Bounds2 key, boolean typed) {
		key.markIdle();
		invalidateKey(key);
		if(typed) {
			listener.onKeyTyped(key);
		}
	}

	public void pressKey(Bounds2 key) {
		// Clearing pendingPress means a later tap on the same key takes the direct-release branch
		// of onSingleTapUp instead of running a press task.
		pendingPress = null;
		key.markActive();
		invalidateKey(key);
		listener.onKeyDown(key);
	}

	public void cancelPendingPress(boolean typed) {
		handler.removeCallbacks(pendingPress);
		pendingPress = null;

		Bounds2 bounds2 = pressedKey;
		if(bounds2 == null) return;

		releaseKey(bounds2, typed);
		pressedKey = null;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Bounds2 bounds2 = findKeyAt(e);

		// Any earlier press is cancelled before the new key is recorded, so at most one press is
		// pending at a time.
		cancelPendingPress(false);
		pressedKey = bounds2;

		// Returning false lets onTouchEvent go on to its own key check for this down event.
		if(bounds2 == null) return false;

		pendingPress = new LongPressTask(this, bounds2);

		handler.postDelayed(pendingPress, 250);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Bounds2 tappedKey = findKeyAt(e);
		// The task and key are copied first because cancelPendingPress clears both fields, and the
		// check below needs the state left by onDown.
		Runnable pendingPress = this.pendingPress;
		Bounds2 pressedKey = this.pressedKey;
		this.cancelPendingPress(false);

		if(tappedKey == null) return false;

		if(tappedKey == pressedKey && pendingPress != null) {
			pendingPress.run();
			handler.postDelayed(new LoadTaskRunnable(this, tappedKey), 30);
		} else {
			releaseKey(tappedKey, true);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		cancelPendingPress(false);
		return false;
	}

	@Override public void onLongPress(MotionEvent e) { }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		cancelPendingPress(false);
		return false;
	}

	@Override public void onShowPress(MotionEvent e) { }

	/**
	 * Returning true ends accessibility event population here, so the default population for this
	 * view does not run.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return true;
	}

}
