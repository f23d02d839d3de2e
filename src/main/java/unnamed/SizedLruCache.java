package unnamed;

public class SizedLruCache extends BoundedCache {
    final ImageCache owner;

    public SizedLruCache(ImageCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }
}
