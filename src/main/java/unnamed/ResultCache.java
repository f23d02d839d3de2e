/*
 * Two-level image cache keyed by the hashCode of each key. put stores into memoryCache, whose
 * evictions LoadTask converts into diskCache, and remove clears both levels.
 * ResultCacheEventHandler, registered on the Main executor, drives put and remove from EventBus.
 */
package unnamed;

import android.support.v4.util.LruCache;

public class ResultCache {

    public final int capacity;
    public static final boolean assertionsDisabled;
    public final LruCache memoryCache;
    public final LruCache diskCache;

    static {
        assertionsDisabled = !ResultCache.class.desiredAssertionStatus();
    }

    public ResultCache(final int cacheSize) {
        // Fixed at 40 and passed to getRow during conversion; cacheSize only sizes diskCache.
        this.capacity = 40;
        this.memoryCache = new AsyncResultCache(this);
        this.diskCache = new LruCache(cacheSize);
        EventBus.register(new ResultCacheEventHandler(this, (byte) 0), ExecutorRole.Main);
    }

    public final void remove(final Tab2 tab) {
        final Integer cacheKey = tab.hashCode();
        this.memoryCache.remove(cacheKey);
        this.diskCache.remove(cacheKey);
    }

    public final void put(final Object key, final RefCountedImage image) {
        if (!ResultCache.assertionsDisabled && image == null) {
            throw new AssertionError();
        }
        if (image.getImage() != null) {
            // Distinct keys with equal hash codes share one entry, and remove reaches this entry
            // only when the Tab2 hashes like this key.
            final Integer cacheKey = key.hashCode();
            this.memoryCache.put(cacheKey, image.getImage());
            this.diskCache.remove(cacheKey);
        }
    }
}
