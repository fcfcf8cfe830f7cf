package app.keyboard;

/** Puts the key of a grid page down once the finger has rested on it a moment. */
public final class LongPressTask implements Runnable {
    public final KeyboardGestureView view;
    public final Bounds2 key;

    public LongPressTask(KeyboardGestureView view, Bounds2 key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void run() {
        view.pressKey(key);
    }
}
