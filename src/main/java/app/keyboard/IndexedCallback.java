/*
 * Callback that sets the controller's frame to the index fixed at construction on every event; the
 * parse context is ignored.
 */
package app.keyboard;

public class IndexedCallback implements Callback {
    public final Controller controller;
    public final int frame;

    public IndexedCallback(Controller controller, int i) {
        this.controller = controller;
        this.frame = i;
    }

    @Override
    public void onEvent(ParseContext context) {
        this.controller.setFrame(this.frame);
    }
}
