package app.keyboard;

/**
 * Told when a {@link RadioPreference} row is clicked.
 */
public interface KeyboardLayoutListener {
    void onKeyEvent(RadioPreference preference);
}
