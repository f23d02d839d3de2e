/*
 * Base class for filters that sort items with a comparator supplied by a subclass and keep the
 * first items that are not duplicates, up to a limit. Subclasses define ordering and duplication;
 * takeDistinct applies both.
 */
package unnamed;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

abstract class SortedUniqueFilter
{
	protected final List takeDistinct(List list, int maxSize)
	{
		// The TreeSet already drops items that the comparator rates equal, before isDuplicate ever
		// sees them.
		SortedSet set = new TreeSet(getComparator());
		for (Object anItem : list) {
			set.add(anItem);
		}

		List filteredList = new LinkedList();
		for (Object item : set) {
			boolean duplicate = false;
			// Each candidate is compared with every item kept so far, so the work grows with the
			// square of the number kept.
			for (Object existingItem : filteredList) {
				if (isDuplicate(existingItem, item)) {
					duplicate = true;
					break;
				}
			}
			if (!duplicate) {
				filteredList.add(item);
				// A maxSize of 0 or less never equals the size after an add, so no cap applies.
				if (filteredList.size() == maxSize) {
					break;
				}
			}
		}

		return filteredList;
	}

	protected abstract Comparator getComparator();

	protected abstract boolean isDuplicate(Object obj, Object obj1);
}
