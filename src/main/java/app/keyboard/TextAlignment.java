package app.keyboard;

/** Where a text's lines start: at the origin, centred on it, or ending at it. */
public enum TextAlignment {
    LEFT,
    RIGHT,
    CENTER
}
