package app.keyboard;

/** How shapes are combined, named by its number in the file ("1".."5"). */
public enum KeyMode {
    MERGE, ADD, SUBTRACT, INTERSECT, EXCLUDE_INTERSECTIONS;

    public static KeyMode fromName(String name) {
        try {
            int id = Integer.parseInt(name.trim());
            return id >= 1 && id <= values().length ? values()[id - 1] : MERGE;
        } catch (NumberFormatException e) {
            return MERGE;
        }
    }
}
