package unnamed;

import java.util.Comparator;

final class CacheEntryComparator implements Comparator {
	final LruCache owner;

	CacheEntryComparator(LruCache owner) {
		this.owner = owner;
	}

	// Orders by use count first, then by last access.
	@Override
	public final int compare(Object a, Object b) {
		CacheEntry ea = (CacheEntry)a;
		CacheEntry eb = (CacheEntry)b;
		return ea.useCount != eb.useCount ? ea.useCount - eb.useCount : Long.signum(ea.lastAccess - eb.lastAccess);
	}
}
