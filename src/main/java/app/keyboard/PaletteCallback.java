package app.keyboard;

/** Set on the main keyboard view while flick gestures are enabled (the first commit only creates it). */
public class PaletteCallback {
}
