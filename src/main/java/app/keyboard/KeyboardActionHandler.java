/*
 * Reacts to released shift, caps lock, layout and emoji keys, and to swipes, by asking the
 * MainKeyboardSwitcher to change keyboards. Two pieces of state drive the choice: the shown
 * keyboard's type, read afresh on each call, and group, set by the on...LayoutShown callbacks and
 * put back to text by reset. Presses, repeats and key events do nothing.
 */
package app.keyboard;

/**
 * Keeps which keyboard of the set is shown and moves between them on the shift and layout keys:
 * alphabet (0), shifted (1), shift locked (3), symbols (5), shifted symbols (6), numeric (9).
 */
public class KeyboardActionHandler {
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;
    public static final int CODE_SHIFT = -1;
    public static final int CODE_CAPSLOCK = -2;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -3;
    public static final int CODE_OUTPUT_TEXT = -4;
    public static final int CODE_DELETE = -5;
    public static final int CODE_EMOJI = -11;
    public static final int CODE_SWITCH_NUMERIC = -16;

    public static final int GROUP_TEXT = 0;
    public static final int GROUP_SYMBOL = 1;
    public static final int GROUP_NUMBER = 2;
    public static final int GROUP_CLIPBOARD = 3;

    public final MainKeyboardSwitcher switcher;
    public int group = GROUP_TEXT;
    public int defaultKeyboard = -1;
    public int altKeyboard = -1;
    public int width;
    public int height;

    public KeyboardActionHandler(MainKeyboardSwitcher switcher) {
        this.switcher = switcher;
    }

    private int shownType() {
        final KeyboardGeometry current = switcher.getCurrentKeyboard();
        // Gives -1 when nothing is shown, which matches none of the type checks below.
        return current == null ? -1 : current.keyboard.type;
    }

    /** The keyboards a new input starts on; -1 is the alphabet. */
    public void setPosition(int defaultKeyboard, int altKeyboard) {
        this.defaultKeyboard = defaultKeyboard;
        this.altKeyboard = altKeyboard;
        // A negative default goes through onLayout; otherwise that type is shown directly.
        // altKeyboard is only stored.
        if (defaultKeyboard < 0) {
            switcher.onLayout();
        } else {
            show(defaultKeyboard);
        }
    }

    private void show(int type) {
        // Takes the geometry at that type index from the switcher's keyboard set and shows it in
        // the default role.
        MainKeyboardSwitcher.switchKeyboard(switcher, MainKeyboardSwitcher.getKeyboardSet(switcher).getGeometryAt(type),
                null, KeyboardRole.DEFAULT);
    }

    public void onTextLayoutShown() {
        group = GROUP_TEXT;
    }

    public void onSymbolLayoutShown() {
        group = GROUP_SYMBOL;
    }

    public void onNumberLayoutShown() {
        group = GROUP_NUMBER;
    }

    public void onClipboardLayoutShown() {
        group = GROUP_CLIPBOARD;
    }

    /** Whether the text entry layouts swipe to other pages: they don't. */
    public boolean isTextEntry() {
        return false;
    }

    public boolean canSwipeLeft() {
        return false;
    }

    public boolean canSwipeUp() {
        return false;
    }

    public boolean canSwipeDown() {
        return false;
    }

    public void swipeLeft() {
        switcher.onSelect();
    }

    public void swipeRight() {
        switcher.onLayout();
    }

    public void swipeUp() {
        show(9);
    }

    public void swipeDown() {
        switcher.onLayout();
    }

    public boolean isShifted() {
        final int type = shownType();
        // Types 1 to 4 count, so both shifted (1) and shift locked (3) are shifted.
        return type >= 1 && type <= 4;
    }

    public void reset() {
        group = GROUP_TEXT;
    }

    public void handleKeyEvent(int x, int y) {
    }

    public void handlePress(int keyCode, boolean repeated, int offsetX, int offsetY) {
    }

    /** Shift and layout keys act on release. */
    public void handleRelease(int keyCode, boolean repeated, int offsetX, int offsetY) {
        final int type = shownType();
        switch (keyCode) {
            case CODE_SHIFT:
                // In the symbol group, shift calls onSelect from type 6 and onShow from any other
                // type. Outside it, a shifted type (1 to 4) calls onLayout and any other type
                // calls onUpdate.
                if (group == GROUP_SYMBOL) {
                    if (type == 6) switcher.onSelect(); else switcher.onShow();
                } else if (type >= 1 && type <= 4) {
                    switcher.onLayout();
                } else {
                    switcher.onUpdate();
                }
                break;
            case CODE_CAPSLOCK:
                // Type 3 calls onLayout; any other type, including -1, calls onDismiss.
                if (type == 3) switcher.onLayout(); else switcher.onDismiss();
                break;
            case CODE_SWITCH_ALPHA_SYMBOL:
                // Only the text group calls onSelect; the symbol, number and clipboard groups call
                // onLayout.
                if (group == GROUP_TEXT) switcher.onSelect(); else switcher.onLayout();
                break;
            case CODE_SWITCH_NUMERIC:
                // Inside the number group the key calls onLayout; anywhere else it shows keyboard
                // 9.
                if (group == GROUP_NUMBER) switcher.onLayout(); else show(9);
                break;
            case CODE_EMOJI:
                switcher.refreshKeyboard();
                break;
            default:
                break;
        }
    }

    public void handleRepeat(int keyCode, int repeatCount) {
    }

    public void handleGesture(GestureType type, int x, int y) {
        switch (type) {
            case SWIPE_LEFT:
                swipeLeft();
                break;
            case SWIPE_RIGHT:
                swipeRight();
                break;
            case SWIPE_UP:
                swipeUp();
                break;
            // SWIPE_DOWN, and any other type not named above, goes to swipeDown.
            default:
                swipeDown();
                break;
        }
    }

    public void setSizeForHandler(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A typed character ends a one-shot shift. */
    public void onCodeInput(int code) {
        // Only types 1 and 2 switch; on shift locked (3) nothing changes, so the lock stays
        // through typing.
        if (shownType() == 1 || shownType() == 2) {
            switcher.onLayout();
        }
    }
}
