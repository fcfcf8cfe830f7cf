package app.keyboard;

import java.util.Comparator;

/** Default order of a {@link BoundedSortedSet}: higher order (score) first, then longer text, then text. */
public final class ItemComparator implements Comparator<Suggestion> {
    @Override
    public int compare(Suggestion lhs, Suggestion rhs) {
        if (lhs.order != rhs.order) {
            return lhs.order > rhs.order ? -1 : 1;
        }
        if (lhs.score != rhs.score) {
            return lhs.score > rhs.score ? -1 : 1;
        }
        return lhs.text.compareTo(rhs.text);
    }
}
