package app.keyboard;

/** A gradient runs along a line or out from a centre. */
public enum GradientKind {
    LINEAR,
    RADIAL;

    public static GradientKind forId(int id) {
        return id == 1 ? LINEAR : RADIAL;
    }
}
