package app.keyboard;

/** How a trim applies to the paths of its group: to all of them as one, or to each. */
public enum FillType {
    SHAPE,
    INDIVIDUALLY;

    public static FillType forId(int id) {
        return id == 2 ? INDIVIDUALLY : SHAPE;
    }
}
