package app.keyboard;

/** A view that shows a key changing state with an animation. */
public interface TransitionHost {
    void applyTransition(Bounds2 target, TransitionState state, boolean finished);
}
