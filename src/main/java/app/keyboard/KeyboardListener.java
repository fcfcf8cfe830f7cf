/*
 * Callback interface for keyboard hide, layout change and panel change events.
 */
package app.keyboard;

public interface KeyboardListener {
    void onHide();

    void onLayoutChanged(int width, int height, int mode, boolean changed);

    void onPanelChanged(Suggestion suggestion);
}
