/*
 * Robolectric tests of LatinIME's typing path, plus static helpers that the other test classes
 * call. bindField starts input on a new EditText in an activity and installs the input view.
 * showInWindow moves the keyboard layout into an activity window, and tap sends a down and up
 * touch pair at a key's centre on the main keyboard view. The tests type through tap, then check
 * the field text and which keyboard MainKeyboardSwitcher shows. tap, assertShows and showInWindow
 * need bindField to have run so that the switcher has an input view and keyboard.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.keyboard.Bounds2;
import app.keyboard.ErrorInfo;
import app.keyboard.KeyboardContainer;
import app.keyboard.ValueFlag;
import app.keyboard.InsetOutlineProvider;
import app.keyboard.KeyboardActionHandler;
import app.keyboard.KeyboardGeometry;
import app.keyboard.KeyboardLayout;
import app.keyboard.MainKeyboardSwitcher;
import app.keyboard.PageView;

@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {

    /** Binds a field to a started LatinIME as the current input and shows its input view. */
    public static EditText bindField(LatinIME ime) {
        // The field is placed in a set-up activity so that it is attached before its input
        // connection is created.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        // startInput binds the field's connection; onCreateInputView, setInputView and
        // onStartInputView then build, install and start the keyboard view in that order.
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        return field;
    }

    /** Shows the input view in a window (the input method's own has no token in this host); returns it. */
    public static KeyboardLayout showInWindow() {
        KeyboardLayout input = MainKeyboardSwitcher.getInstance().inputViewHolder;
        // A view can have only one parent, so the layout is removed from its current parent first;
        // setContentView would otherwise throw.
        if (input.getParent() != null) ((ViewGroup) input.getParent()).removeView(input);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(input);
        // Idling runs the posted layout work so the pager has measured its pages.
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    /** Taps the key with this code on the main keyboard view the switcher shows. */
    public static void tap(int code) {
        PageView view = MainKeyboardSwitcher.getInstance().getMainKeyboardView();
        // getKey answers null for a code that is not on the shown keyboard, and the assertion
        // message then names the code and the keyboard.
        Bounds2 key = view.getKeyboard().getKey(code);
        assertNotNull("no key " + code + " on " + view.getKeyboard(), key);
        // Both events use the key's centre, the same down time and event time, and meta state 0,
        // so the view sees an instant tap.
        int x = key.bounds.centerX(), y = key.bounds.centerY();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.onTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each one is recycled after the view
            // has handled it.
            event.recycle();
        }
    }

    /**
     * Passes only if the current keyboard has a key for code and none for absent, for example '#'
     * present and 'q' absent on the symbols keyboard.
     */
    static void assertShows(int code, int absent) {
        KeyboardGeometry shown = MainKeyboardSwitcher.getInstance().getCurrentKeyboard();
        assertNotNull(shown.getKey(code));
        assertNull(shown.getKey(absent));
    }

    @Test
    public void typesIntoTheBoundFieldAndSwitchesKeyboards() {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        EditText field = bindField(ime);
        // Shift followed by 'A' types a letter that the delete then removes, so "hi A" becomes "hi
        // ".
        for (int code : new int[] {'h', 'i', ' ', KeyboardActionHandler.CODE_SHIFT, 'A', KeyboardActionHandler.CODE_DELETE}) {
            tap(code);
        }
        assertEquals("hi ", field.getText().toString());

        // The alpha/symbol key toggles: the first press shows symbols, the second returns to
        // letters, and the numeric key then shows digits without '#'.
        tap(KeyboardActionHandler.CODE_SWITCH_ALPHA_SYMBOL);
        assertShows('#', 'q');
        tap(KeyboardActionHandler.CODE_SWITCH_ALPHA_SYMBOL);
        tap(KeyboardActionHandler.CODE_SWITCH_NUMERIC);
        assertShows('5', '#');
    }

    @Test
    public void theWindowSpansTheScreenAndItsInsetsReachTheInputViewsOutline() {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        bindField(ime);
        // After updateFullscreenMode, the window's height must be MATCH_PARENT, spanning the
        // screen.
        ime.updateFullscreenMode();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ime.getWindow().getWindow().getAttributes().height);

        InputMethodService.Insets insets = new InputMethodService.Insets();
        // The visible top inset computed for the window must equal the one the input view's
        // InsetOutlineProvider holds for its outline.
        ime.onComputeInsets(insets);
        View input = MainKeyboardSwitcher.getInstance().inputViewHolder;
        assertEquals(insets.visibleTopInsets, ((InsetOutlineProvider) input.getOutlineProvider()).topInset);
    }

    @Test
    public void aKeyboardOfNoSelectorOnAnEmptyPagerSelectsNothing() {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        bindField(ime);
        KeyboardContainer pager = MainKeyboardSwitcher.getInstance().inputViewHolder.getContainer();
        // The pager has no pages after bindField in this setup.
        assertEquals(0, pager.adapter.getCount());
        // Starting input with a geometry whose key list is empty must leave the adapter with zero
        // pages.
        pager.startInput(new KeyboardGeometry(new ErrorInfo(0, 42, 100, 100), Collections.emptyList(), 0, 0),
                new ValueFlag(0, false), new EditorInfo());
        assertEquals(0, pager.adapter.getCount());
    }
}
