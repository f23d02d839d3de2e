/*
 * Holds one LruCache value with its use count and an access stamp drawn from the owning cache's
 * counter.
 */
package unnamed;

final class CacheEntry {
	int useCount;
	final LruCache owner;
	long lastAccess;
	Object key;
	Object value;

	public CacheEntry(LruCache owner, Object key, Object value) {
		this.owner = owner;
		this.lastAccess = 0L;
		this.key = key;
		this.value = value;
		// Each new entry takes the next counter value, which places it after older entries with
		// the same use count.
		this.lastAccess = owner.accessCounter++;
	}
}
