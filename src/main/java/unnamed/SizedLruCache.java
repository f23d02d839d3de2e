/*
 * LruCache with a size limit that also keeps a reference to its owning ImageCache.
 */
package unnamed;

import android.support.v4.util.LruCache;

public class SizedLruCache extends LruCache {
    final ImageCache owner;

    public SizedLruCache(ImageCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }
}
