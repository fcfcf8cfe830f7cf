package app.keyboard;

/** The keyboard of a more keys panel, built around the key it was opened from. */
public final class KeyboardViewHost extends KeyboardGeometry {
    public final int defaultKeyCenterX;

    public KeyboardViewHost(PageLayout params) {
        super(params);
        defaultKeyCenterX = params.getFullSize() + params.getDepth() / 2;
    }

    /** X of the middle of the default (first) key, where the panel is centred on the parent key. */
    public int getDefaultKeyCenterX() {
        return defaultKeyCenterX;
    }
}
