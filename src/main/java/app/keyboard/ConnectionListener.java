package app.keyboard;

/** When the pager shows another page, the switcher takes that page as its main keyboard view. */
public class ConnectionListener implements ResultListener {
    public final MainKeyboardSwitcher switcher;
    public final boolean hardwareAccelerated;
    /** Set while a page's keyboard is being shown: the pager turns that this causes are its own. */
    public boolean switching;

    public ConnectionListener(MainKeyboardSwitcher switcher, boolean hardwareAccelerated) {
        this.switcher = switcher;
        this.hardwareAccelerated = hardwareAccelerated;
    }

    @Override
    public void onResult(ValueFlag result) {
        if (switching) return;
        final KeyboardSet set = MainKeyboardSwitcher.getKeyboardSet(switcher);
        // the result names the keyboard of the page now shown; pages 0-9 hold keyboards of the set
        if (set != null && switcher.getMainKeyboardView() != null && result.getValue() <= 9) {
            MainKeyboardSwitcher.initKeyboardView(switcher, hardwareAccelerated);
            switching = true;
            try {
                MainKeyboardSwitcher.switchKeyboard(switcher, set.getGeometryAt(result.getValue()), result, KeyboardRole.DEFAULT);
            } finally {
                switching = false;
            }
        }
    }
}
