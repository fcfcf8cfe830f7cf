package app.keyboard;

public class ScheduledAction implements Callback {
    public final Controller controller;
    public final int codepoint;
    public final int additionalMetaKeys;

    public ScheduledAction(Controller controller, int codepoint, int additionalMetaKeys) {
        this.controller = controller;
        this.codepoint = codepoint;
        this.additionalMetaKeys = additionalMetaKeys;
    }

    @Override
    public void onEvent(ParseContext instruction) {
        this.controller.update(this.codepoint, this.additionalMetaKeys);
    }
}
