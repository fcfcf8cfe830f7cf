package app.keyboard;

/** How a merge joins the paths of its group; the JSON gives the mode's number. */
public enum KeyMode {
    MERGE,
    ADD,
    SUBTRACT,
    INTERSECT,
    EXCLUDE_INTERSECTIONS;

    public static KeyMode fromName(String id) {
        switch ((int) Double.parseDouble(id)) {
            case 2:
                return ADD;
            case 3:
                return SUBTRACT;
            case 4:
                return INTERSECT;
            case 5:
                return EXCLUDE_INTERSECTIONS;
            default:
                return MERGE;
        }
    }
}
