/*
 * Single shared LRU cache of CacheValue entries keyed by ObjectHolderCallback, limited to 0x400000
 * in total as measured by each value's getSize.
 */
package unnamed;

public class ImageCache {
    static ImageCache instance;

    public SizedLruCache cache;

    private ImageCache() {
        setMaxSize(0x400000);
    }

    public static ImageCache getInstance() {
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }

    public final CacheValue get(ObjectHolderCallback callback) {
        return (CacheValue) cache.get(callback);
    }

    /**
     * Builds a new cache, so every existing entry is dropped.
     */
    public final void setMaxSize(int i) {
        cache = new SizedImageCache(this, i);
    }

    public final void put(ObjectHolderCallback callback, CacheValue value) {
        assert get(callback) == null;
        cache.put(callback, value);
    }
}
