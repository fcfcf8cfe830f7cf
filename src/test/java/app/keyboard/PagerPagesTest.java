/*
 * Starts the LatinIME service under Robolectric with its page settings switched on, binds an edit
 * field and shows the input view. It then exercises the keyboard pager: its tab strip, its
 * adapter's pages and the keys on them. Helpers tap a tab and advance the main looper frame by
 * frame until the scroll settles, tap a key at its centre, and walk a view tree checking that each
 * visible view stays inside the input view. A preference listener keeps the setting on while the
 * IME clears it, and the tests read the bound field's text to see what the keys typed.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinIMETest;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The pager of the input view LatinIME shows, its tab strip and its pages. */
@RunWith(RobolectricTestRunner.class)
public class PagerPagesTest {
    /**
     * The field the IME is bound to; its text is the running record of everything the tests' keys
     * typed.
     */
    EditText field;
    /**
     * The shown input view; its window location and size are the frame that assertInside and the
     * palette check measure against.
     */
    KeyboardLayout input;
    KeyboardContainer pager;
    TabStrip tabs;

    /**
     * The page settings are read under built keys that are all "" here: one boolean turns them on.
     * The one-time flags each start of input clears share that key, so it is set again when cleared;
     * the input view rebuild watches its own (theme) key, "" here too, so it is left out.
     */
    @Before
    public void start() {
        // Written before the service is created, so the pages the IME builds at start already see
        // the setting on.
        SharedPreferences prefs = PrefUtil.getPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("", true).commit();
        // Registered before LatinIME starts, so each clear made while input starts is answered at
        // once.
        prefs.registerOnSharedPreferenceChangeListener(keepOn);
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        PrefUtil.getPreferences(ime).unregisterOnSharedPreferenceChangeListener(MainKeyboardSwitcher.getInstance().preferenceListener);
        field = LatinIMETest.bindField(ime);
        input = LatinIMETest.showInWindow();
        pager = input.getContainer();
        tabs = pager.indicatorView;
    }

    /**
     * Rewrites the flag to true whenever a change leaves it false. That commit fires the listener
     * once more, which then sees true and stops, so this does not loop.
     */
    final SharedPreferences.OnSharedPreferenceChangeListener keepOn = (prefs, key) -> {
        if (!prefs.getBoolean("", false)) prefs.edit().putBoolean("", true).commit();
    };

    /** Taps the tab of the page showing the keyboard with this id. */
    void tapTab(int keyboardId) {
        // Tabs are matched on the adapter position of the id, not on child index, since the strip
        // may hold children that are not TabStripItemView.
        int position = pager.adapter.positionOfId(keyboardId);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Every tab with that index is clicked; if none matches, the pager stays put and the
            // assertion below fails.
            if (tab instanceof TabStripItemView && ((TabStripItemView) tab).getTabIndex() == position) {
                tab.performClick();
            }
        }
        // a frame every 16 ms for a second, as a device draws them, so the pager's scroll to the page ends
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(position, pager.getCurrentItem());
    }

    @Test
    public void aTabPerPageAndTappingOneTurnsThePager() {
        int count = 0;
        // Only TabStripItemView children are counted, so other children of the strip do not break
        // the one-tab-per-page match.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TabStripItemView) count++;
        }
        assertEquals(pager.adapter.getCount(), count);
        SuggestionStripView strip = pager.getRootView().findViewById(R.id.suggestion_strip);
        // Clears any animation left from start, so the animation read after the tap is the one the
        // page turn set.
        strip.clearAnimation();
        tapTab(5);
        // the strip faded out as the pager turned, and back in
        assertEquals(strip.animator.animations.get(PanelState.FADING_IN), strip.getAnimation());
        assertEquals(PanelState.VISIBLE, strip.animator.getState());
        // A second turn, starting from a page other than the first.
        tapTab(9);
    }

    @Test
    public void theScannerAndMicrophonePagesFollowTheirSettings() {
        assertTrue(pager.adapter.viewAt(pager.adapter.positionOfId(100)) instanceof ScannerView);
        assertTrue(pager.adapter.viewAt(pager.adapter.positionOfId(101)) instanceof MicrophoneView);
        SharedPreferences prefs = PrefUtil.getPreferences(RuntimeEnvironment.getApplication());
        // keepOn is removed first, or it would set the flag back to true on this very commit.
        prefs.unregisterOnSharedPreferenceChangeListener(keepOn);
        prefs.edit().putBoolean("", false).commit();
        // reload rebuilds the page list from the settings; positionOfId answers -1 for an id that
        // now has no page.
        pager.adapter.reload();
        assertEquals(-1, pager.adapter.positionOfId(100));
        assertEquals(-1, pager.adapter.positionOfId(101));
    }

    @Test
    public void keysOfTheSymbolsNumericAndButtonPagesAndTheEmojiPaletteTypeIntoTheField() {
        // Each tap lands on the page just turned to, so the field gains '#', then '5', then the
        // text of the button bar's first button.
        tapTab(5);
        LatinIMETest.tap('#');
        tapTab(9);
        LatinIMETest.tap('5');
        tapTab(1000);
        ViewGroup row = pager.adapter.viewAt(pager.getCurrentItem()).findViewById(R.id.buttonbar1_panel);
        TextView button = (TextView) row.getChildAt(0);
        button.performClick();
        // performLongClick reports true only when a listener handled it; the expected text shows
        // the long press typed nothing more.
        assertTrue(button.performLongClick());
        assertEquals("#5" + button.getText(), field.getText().toString());

        tapTab(0);
        // CODE_EMOJI on the letters page brings up the emoji palette held by the switcher.
        LatinIMETest.tap(KeyboardActionHandler.CODE_EMOJI);
        EmojiPaletteView emoji = MainKeyboardSwitcher.getInstance().emojiPalettesView;
        assertEquals(View.VISIBLE, emoji.getVisibility());
        // Runs pending main-looper work so the palette's pager has built its pages before one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardGestureView page = emoji.adapter.pages.get(emoji.pager.getCurrentItem());
        Bounds2 first = page.getKeyboardGeometry().getKeys().get(0);
        tapKey(page, first);
        assertEquals("#5" + button.getText() + first.getLabel(), field.getText().toString());

        // Jumps to page 0 without a smooth scroll, then idles so the indicator catches up:
        // segmentIndex follows the page and segmentCount the adapter's page count.
        emoji.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, emoji.pageIndicator.segmentIndex);
        assertEquals(emoji.adapter.getCount(), emoji.pageIndicator.segmentCount);

        // the palette lies at the bottom of the input view; its back key brings the keyboard back
        int[] at = new int[2], frame = new int[2];
        emoji.getLocationInWindow(at);
        input.getLocationInWindow(frame);
        // Bottom edges match: the input view's top plus its height equals the palette's top plus
        // its height.
        assertEquals(frame[1] + input.getHeight(), at[1] + emoji.getHeight());
        // tapKey takes a KeyboardGestureView, so the back key is one with its own geometry, and
        // its first key is the one tapped.
        tapKey(emoji.backKey, emoji.backKey.getKeyboardGeometry().getKeys().get(0));
        assertEquals(View.GONE, emoji.getVisibility());
        assertTrue(MainKeyboardSwitcher.getInstance().getMainKeyboardView().isShown());
        // Once the letters are back, a tap reaches the field again and is appended to what the
        // pages typed.
        LatinIMETest.tap('h');
        assertEquals("#5" + button.getText() + first.getLabel() + "h", field.getText().toString());
    }

    /**
     * Sends down then up at the key's centre with one timestamp, then runs 50 ms of main-looper
     * time so work posted by the touch completes.
     */
    static void tapKey(KeyboardGestureView view, Bounds2 key) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, key.bounds.centerX(), key.bounds.centerY(), 0);
            view.onTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Fails when the view, or a view shown in it, lies outside the input view. */
    void assertInside(View view) {
        // A view that is not visible is skipped together with its children, so a page that is gone
        // does not fail the check.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2], frame = new int[2];
        view.getLocationInWindow(at);
        input.getLocationInWindow(frame);
        // All four edges are compared in window coordinates. For example, a view at x 10 and 100
        // wide, in a frame at x 0 and 1080 wide, passes because 110 <= 1080.
        assertTrue(view + " at " + Arrays.toString(at) + " size " + view.getWidth() + "x" + view.getHeight() + " outside the input view",
                at[0] >= frame[0] && at[1] >= frame[1] && at[0] + view.getWidth() <= frame[0] + input.getWidth()
                        && at[1] + view.getHeight() <= frame[1] + input.getHeight());
        if (view instanceof ViewGroup) {
            // Recurses into every child, so a child drawn past its parent's area still fails.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertInside(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void theTabStripAndEachPageShownLieInsideTheInputView() {
        for (int i = 0; i < pager.adapter.getCount(); i++) {
            // Turns to each page by its id in adapter order, then checks the strip and the page
            // now current.
            tapTab(pager.adapter.idAt(i));
            assertInside(tabs);
            assertInside(pager.getCurrentPageView());
        }
    }

    @Test
    public void aLongPressOnTheLettersOpensTheirMoreKeysAndPickingOneTypesIt() {
        tapTab(0);
        PageView view = MainKeyboardSwitcher.getInstance().getMainKeyboardView();
        assertTrue(view.isShown());
        Bounds2 e = view.getKeyboard().getKey('e');
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, e.bounds.centerX(), e.bounds.centerY(), 0);
        view.onTouchEvent(down);
        // Waiting LONG_PRESS_DELAY plus 50 ms lets the posted long press fire and open the
        // more-keys panel while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PageView.LONG_PRESS_DELAY + 50));
        assertTrue(view.isOpen());
        MoreKeysKeyboardView panel = (MoreKeysKeyboardView) view.morePanel;
        assertTrue(panel.isShown());
        Bounds2 second = panel.getKeyboardGeometry().getKeys().get(1);
        // the finger slides onto the second more key and goes up there
        int x = second.getX() + second.getWidth() / 2 + panel.originX, y = second.getY() + second.getHeight() / 2 + panel.originY;
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
        // The field holds only the picked key's label: the pressed 'e' itself was not typed.
        assertEquals(second.getLabel(), field.getText().toString());
        assertFalse(view.isOpen());
    }

    @Test
    public void aPageWhoseViewIsGoneInflatesTheViewOfItsOwnKeyboard() {
        // The scanner's position is read before its view is dropped from the adapter's cache.
        int scanner = pager.adapter.positionOfId(100);
        pager.adapter.views.remove(100);
        // With the cached view gone, instantiateItem must build the view from the id at that
        // position.
        Object page = pager.adapter.instantiateItem(new FrameLayout(pager.getContext()), scanner);
        assertTrue(page instanceof ScannerView);
        assertEquals(100, pager.adapter.idAt(scanner));
    }
}
