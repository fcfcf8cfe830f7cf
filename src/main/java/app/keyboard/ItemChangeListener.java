package app.keyboard;

/** Told when a key of a grid page is pressed and when it is released (typed). */
public interface ItemChangeListener {
    /** The key was released: it is typed. */
    void onKeyTyped(Bounds2 key);

    /** The key went down. */
    void onKeyDown(Bounds2 key);
}
