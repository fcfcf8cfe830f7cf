package app.keyboard;

/** A key that only takes room on the keyboard (a spacer or divider); it types nothing. */
public class StyleLayer extends Bounds2 {
    public StyleLayer(WordTracker params, int x, int y, int width, int height) {
        super(params, x, y, width, height);
    }
}
