/*
 * An event callback that always sets the held controller's minimum frame to the value fixed at
 * construction; the event context is ignored.
 */
package app.keyboard;

public class ControllerAction implements Callback {
    public final Controller mController;
    public final int mMinFrame;

    public ControllerAction(Controller controller, int minFrame) {
        this.mController = controller;
        this.mMinFrame = minFrame;
    }

    @Override
    public void onEvent(ParseContext context) {
        this.mController.setMinFrame(this.mMinFrame);
    }
}
