package app.keyboard;

/** A listener that ignores key presses, for a grid page not bound yet. */
public final class NoOpListener3 implements ItemChangeListener {
    @Override
    public void onKeyTyped(Bounds2 key) {
    }

    @Override
    public void onKeyDown(Bounds2 key) {
    }
}
