/*
 * Pairs a KeyboardGeometry built from a parent layout with a SuggestionList.
 */
package app.keyboard;

public final class GatedState extends KeyboardGeometry {
    public final SuggestionList config;

    public GatedState(MoreSuggestionsLayout parent, SuggestionList config) {
        super(parent);
        this.config = config;
    }

    /**
     * True only for a completion list at index 1; any other index, or a non-completion list, gives
     * false.
     */
    public static boolean isEnabledAt(SuggestionList config, int selectedIndex) {
        if (config.isCompletion) {
            if (selectedIndex == 1) {
                return true;
            }
        }
        return false;
    }
}
