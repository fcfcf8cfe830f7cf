package app.keyboard;

public class ControllerAction implements Callback {
    public final Controller mController;
    public final int mMode;

    public ControllerAction(Controller controller, int mode) {
        this.mController = controller;
        this.mMode = mode;
    }

    @Override
    public void onEvent(ParseContext context) {
        this.mController.setMode(this.mMode);
    }
}
