/*
 * Holds up to three recent images in memory for ResultCache, since each entry counts as size one.
 * An entry evicted to make room is converted by a LoadTask and stored in diskCache. An explicit
 * remove or a replacement drops the matching diskCache entry instead.
 */
package unnamed;

import android.support.v4.util.LruCache;

final class AsyncResultCache extends LruCache {
    final ResultCache owner;

    AsyncResultCache(final ResultCache owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    protected final void entryRemoved(final boolean b, final Object obj, final Object obj2, final Object newValue) {
        final Integer cacheKey = (Integer) obj;
        final BitmapData imageData = (BitmapData) obj2;
        if (b) {
            new LoadTask(this.owner, cacheKey).execute(new BitmapData[]{imageData});
        } else {
            this.owner.diskCache.remove(cacheKey);
        }
    }
}
