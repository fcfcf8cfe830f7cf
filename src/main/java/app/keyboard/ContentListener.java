package app.keyboard;

/** Controls a more-keys panel: told when it should close, when it is shown and when it ends. */
public interface ContentListener {
    /** The finger left the panel's keys: the panel should close. */
    void onStart();

    /** The panel is placed and shown. */
    void onUpdate(MoreKeysPanelListener panel);

    /** The panel is dismissed. */
    void onEnd();
}
