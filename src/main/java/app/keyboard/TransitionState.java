package app.keyboard;

/** The state a key's animation goes to: pressed or not, and how visible. */
public final class TransitionState {
    public final boolean pressed;
    public final float alpha;

    public TransitionState(boolean pressed, float alpha) {
        this.pressed = pressed;
        this.alpha = alpha;
    }
}
