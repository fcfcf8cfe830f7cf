package app.keyboard;

/**
 * Passes the fixed value to host.setProgress on every event. The parse context is ignored.
 */
public class FloatSetAction implements Callback {
    public final Controller host;
    public final float value;

    public FloatSetAction(Controller host, float value) {
        this.host = host;
        this.value = value;
    }

    @Override
    public void onEvent(ParseContext parseContext) {
        this.host.setProgress(value);
    }
}
