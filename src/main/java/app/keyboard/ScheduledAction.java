/*
 * Callback that, when its event fires, sets the controller's minimum and maximum frame to the
 * range captured at construction; the ParseContext argument is ignored.
 */
package app.keyboard;

public class ScheduledAction implements Callback {
    public final Controller controller;
    public final int minFrame;
    public final int maxFrame;

    public ScheduledAction(Controller controller, int minFrame, int maxFrame) {
        this.controller = controller;
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
    }

    @Override
    public void onEvent(ParseContext instruction) {
        this.controller.setMinAndMaxFrame(this.minFrame, this.maxFrame);
    }
}
