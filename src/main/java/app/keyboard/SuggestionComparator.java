/*
 * Sorts Bounds2 items in reading order. It compares the top edges of their bounds first, then the
 * left edges, and falls back to ascending priority only when both edges match. For example, bounds
 * with top 10 and left 50 sort before bounds with top 20 and left 0. Equal tops and lefts with
 * priorities 3 and 1 place the priority-1 item first.
 */
package app.keyboard;

import android.graphics.Rect;

import java.util.Comparator;

public final class SuggestionComparator implements Comparator<Bounds2> {

    @Override
    public int compare(Bounds2 first, Bounds2 second) {
        Rect firstBounds = first.getBounds();
        Rect secondBounds = second.getBounds();
        if(firstBounds.top < secondBounds.top) {
            return -1;
        }

        if(firstBounds.top > secondBounds.top) {
            return 1;
        }

        if(firstBounds.left < secondBounds.left) {
            return -1;
        }

        if(firstBounds.left > secondBounds.left) {
            return 1;
        }

        return first.getPriority() == second.getPriority() ? 0 : (first.getPriority() >= second.getPriority() ? 1 : -1);
    }
}
