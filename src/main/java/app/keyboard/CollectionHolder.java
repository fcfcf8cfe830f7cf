/*
 * Pairs a GroupContent owner with a list of PathProvider items that starts empty; the list
 * reference is final, so only its contents can change.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.List;

public final class CollectionHolder {
    public final GroupContent owner;
    public final List<PathProvider> items = new ArrayList<>();

    public CollectionHolder(GroupContent owner) {
        this.owner = owner;
    }
}
