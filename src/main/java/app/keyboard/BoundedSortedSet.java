/*
 * Keeps at most capacity suggestions in comparator order, evicting the greatest one whenever a
 * smaller one arrives at a full set; the three-argument constructor uses the shared
 * ItemComparator.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

public final class BoundedSortedSet extends TreeSet<Suggestion>
{
	public static final ItemComparator defaultComparator = new ItemComparator();

	public final int capacity;
	public final ArrayList<Suggestion> items;
	public final boolean reversed;
	public final boolean distinct;

	public BoundedSortedSet(final int capacity, final boolean reversed, final boolean distinct)
	{
		this(defaultComparator, capacity, reversed, distinct);
	}

	public BoundedSortedSet(Comparator<Suggestion> c, final int capacity, final boolean reversed, final boolean distinct)
	{
		super(c);
		this.capacity = capacity;
		items = null;
		this.reversed = reversed;
		this.distinct = distinct;
	}

	@Override
	public boolean add(final Suggestion object)
	{
		if (this.size() < this.capacity) {
			return super.add(object);
		}
		// At capacity, a suggestion ordered after the current last one cannot make the cut, so it
		// is rejected without touching the set.
		if (this.comparator().compare(object, last()) > 0) {
			return false;
		}
		// A suggestion comparing equal to one already held is not inserted, and then nothing is
		// evicted.
		if (!super.add(object)) {
			return false;
		}
		// The insert briefly made the size capacity + 1; removing the greatest entry restores the
		// bound, so a full set of three plus a smaller fourth keeps the three smallest.
		pollLast();
		return true;
	}

    @Override
    public boolean addAll(Collection<? extends Suggestion> collection) {
        if (collection == null) {
            return false;
        }
        return super.addAll(collection);
    }
	
}
