package app.keyboard;

/** Lets go of a tapped key of a grid page shortly after it went down, typing it. */
public final class LoadTaskRunnable implements Runnable {
    public final KeyboardGestureView view;
    public final Bounds2 key;

    public LoadTaskRunnable(KeyboardGestureView view, Bounds2 key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void run() {
        view.releaseKey(key, true);
    }
}
