/*
 * Drives a PageView laid out in a Robolectric activity with a two-key keyboard. It feeds the view
 * synthetic touch events and records each code the attached listener receives, in order. Each test
 * reads that list after its gestures, so setUp must set the keyboard, attach the listener and lay
 * the view out before any touch arrives. The last test builds accessibility node providers over
 * the laid-out view and over a fresh one that never got a keyboard.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageViewTest {
    @After
    public void forgetApplicationContext() {
        // HeartbeatTask keeps the first application's context only while none is held: let the next test's be held
        AppContextHolder.appContext = null;
    }

    /**
     * Codes in the order onCodeInput delivers them; JUnit builds a new test instance per method,
     * so each test starts with an empty list.
     */
    final List<Integer> codes = new ArrayList<>();
    PageView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new PageView(activity, null);
        root.addView(view);
        // Two adjacent 100 by 100 keys: q spans x 0 to 100 and e spans x 100 to 200, both on y 0
        // to 100. A touch at (50,50) lands on q and one at (150,50) on e.
        Bounds2 q = new Bounds2('q', "q", 0, 0, 100, 100);
        Bounds2 e = new Bounds2('e', "e", 100, 0, 100, 100);
        view.setKeyboard(new KeyboardGeometry(new ErrorInfo(0, 0, 1000, 400), Arrays.asList(q, e), 0, 0));
        view.attachTo(new NoOpListener() {
            @Override
            public void onCodeInput(int code, int x, int y, boolean fromMoreKeys) {
                codes.add(code);
            }
        });
        // Layout fixes the view at 1000 by 100 pixels, so both keys' bounds lie inside it before
        // any event is sent.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 100);
    }

    /**
     * Sends a single-pointer event at (x, y) straight to onTouchEvent, skipping dispatch, and
     * recycles it after use because MotionEvent.obtain draws from a pool.
     */
    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapOnKeyTypesItsCode() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        assertEquals(Arrays.asList((int) 'q'), codes);
    }

    @Test
    public void twoFingersTypeBothKeys() {
        MotionEvent.PointerCoords q = new MotionEvent.PointerCoords(), e = new MotionEvent.PointerCoords();
        q.x = q.y = e.y = 50;
        e.x = 150;
        MotionEvent.PointerCoords[] both = {q, e};
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT in the action word, so this is
        // pointer-down for the pointer at index 1.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.onTouchEvent(MotionEvent.obtain(0, 0, secondDown, 2, new int[] {0, 1}, both, 0, 1, 1, 0, 0, 0, 0));
        // When the second finger lands, only q has been delivered; e has to wait for its own
        // finger to lift.
        assertEquals(Arrays.asList((int) 'q'), codes);
        // With no index bits, ACTION_POINTER_UP lifts the pointer at index 0, the one on q. The
        // final ACTION_UP at (150,50) then ends the pointer on e.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 2, new int[] {0, 1}, both, 0, 1, 1, 0, 0, 0, 0));
        touch(MotionEvent.ACTION_UP, 150, 50);
        assertEquals(Arrays.asList((int) 'q', (int) 'e'), codes);
    }

    @Test
    public void accessibilityListsTheKeysAndAViewWithoutKeyboardAsEmpty() {
        // HOST_VIEW_ID asks for the node of the view itself, whose child count is one node per
        // key.
        int host = AccessibilityNodeProviderCompat.HOST_VIEW_ID;
        assertEquals(2, new KeyboardAccessibilityHelper<>(view, new KeyDetector())
                .getNodeProvider().createAccessibilityNodeInfo(host).getChildCount());
        // A view never given a keyboard yields a host node with no children rather than failing.
        PageView bare = new PageView(view.getContext(), null);
        assertEquals(0, new KeyboardAccessibilityHelper<>(bare, new KeyDetector())
                .getNodeProvider().createAccessibilityNodeInfo(host).getChildCount());
    }
}
