package app.keyboard;

/** Joins string arrays the way the preferences store lists. */
public final class StringArrays {
    private StringArrays() {
    }

    public static String join(String[] values) {
        return values == null ? "" : String.join(",", values);
    }
}
