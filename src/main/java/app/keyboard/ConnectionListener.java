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
        if (set != null && switcher.getMainKeyboardView() != null) {
            MainKeyboardSwitcher.switchKeyboard(switcher, set.getGeometryAt(0), result, KeyboardRole.DEFAULT);
        }
    }
}
