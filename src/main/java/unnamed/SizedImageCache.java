/*
 * LruCache that weighs each entry by CacheValue.getSize, so maxSize limits the sum of those sizes.
 */
package unnamed;

final class SizedImageCache extends SizedLruCache {
    final ImageCache owner;

    SizedImageCache(ImageCache owner, int maxSize) {
        super(owner, maxSize);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(Object key, Object obj) {
        return ((CacheValue) obj).getSize();
    }
}
