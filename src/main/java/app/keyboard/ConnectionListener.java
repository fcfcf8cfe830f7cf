package app.keyboard;

/** When the pager shows another page, the switcher takes that page as its main keyboard view. */
public class ConnectionListener implements ResultListener {
    public final MainKeyboardSwitcher switcher;
    public final boolean hardwareAccelerated;

    public ConnectionListener(MainKeyboardSwitcher switcher, boolean hardwareAccelerated) {
        this.switcher = switcher;
        this.hardwareAccelerated = hardwareAccelerated;
    }

    @Override
    public void onResult(ValueFlag result) {
        MainKeyboardSwitcher.initKeyboardView(switcher, hardwareAccelerated);
        final KeyboardSet set = MainKeyboardSwitcher.getKeyboardSet(switcher);
        // the result names the keyboard of the page now shown; pages 0-9 hold keyboards of the set
        if (set != null && switcher.getMainKeyboardView() != null && result.getValue() <= 9) {
            MainKeyboardSwitcher.switchKeyboard(switcher, set.getGeometryAt(result.getValue()), result, KeyboardRole.DEFAULT);
        }
    }
}
