/*
 * Holds a tab name with weight and scale values and matches other names against it, ignoring case.
 */
package app.keyboard;

public class NameMatcher {

    public static String suffix;

    static {
        suffix = "";
        suffix = ReflectionHelper.decodeStringSum("0", (short) (RandomSource.seedInt() ^ 0x61c7));
    }

    public final String name;
    public final float scale;
    public final float weight;

    public NameMatcher(String tabName, float weight, float scale) {
        this.name = tabName;
        this.scale = scale;
        this.weight = weight;
    }

    public boolean matches(String tabName) {
        if (this.name.equalsIgnoreCase(tabName)) {
            return true;
        }
        // When the stored name ends in suffix, it also matches with its last character removed.
        // Exactly one character is dropped, whatever the suffix length.
        if (this.name.endsWith(suffix) && this.name.substring(0, this.name.length() - 1).equalsIgnoreCase(tabName)) {
            return true;
        }
        return false;
    }
}
