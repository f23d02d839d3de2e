/*
 * A bounded cache of 1000 entries that evicts the entry with the fewest uses, and among equals the
 * one accessed longest ago. A HashMap gives lookup by key, while a PriorityQueue ordered by
 * CacheEntryComparator keeps the next victim at its head. accessCounter supplies rising stamps
 * shared by all entries.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public final class LruCache {
	long accessCounter;
	private final int capacity;
	private Map entries;
	private PriorityQueue evictionQueue;

	public LruCache() {
		this.capacity = 1000;
		this.entries = new HashMap(this.capacity);
		this.evictionQueue = new PriorityQueue(this.capacity, new CacheEntryComparator(this));
	}

	public final Object get(Object key) {
		Object value = null;
		// This check outside the lock only skips misses quickly; it is repeated under the lock
		// before the entry is touched.
		if(this.entries.containsKey(key)) {
			synchronized(this) {
				if(this.entries.containsKey(key)) {
					CacheEntry entry = (CacheEntry)this.entries.get(key);
					entry.lastAccess = this.accessCounter++;
					++entry.useCount;
					// Re-insert so the queue picks up the new ordering.
					this.evictionQueue.remove(entry);
					this.evictionQueue.add(entry);
					value = entry.value;
				}
			}
		}

		return value;
	}

	public final synchronized void put(Object key, Object value) {
		CacheEntry entry;
		// A replaced key frees its own slot first and its new entry starts at a use count of zero,
		// so replacing never evicts another entry.
		if(this.entries.containsKey(key)) {
			entry = (CacheEntry)this.entries.remove(key);
			this.evictionQueue.remove(entry);
		}

		// At 1000 entries, the queue head is removed from both structures before the new entry is
		// added, which holds the size at the capacity.
		if(this.evictionQueue.size() >= this.capacity) {
			entry = (CacheEntry)this.evictionQueue.remove();
			this.entries.remove(entry.key);
		}

		entry = new CacheEntry(this, key, value);
		this.entries.put(key, entry);
		this.evictionQueue.add(entry);
	}
}
