package app.keyboard;

/** A listener that ignores key presses, for a grid page not bound yet. */
public final class NoOpListener3 implements ItemChangeListener {
    @Override
    public void onItemAdded(Bounds2 key) {
    }

    @Override
    public void onItemRemoved(Bounds2 key) {
    }
}
