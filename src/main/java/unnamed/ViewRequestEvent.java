package unnamed;

/**
 * A rendered image for a key or a tab thumbnail is ready.
 */
public final class ViewRequestEvent {
    public final Object key;
    public final RefCountedImage image;
    public final ThumbnailSource source;
    public final Tab2 tab;

    public ViewRequestEvent(Object key, RefCountedImage image, ThumbnailSource source, Tab2 tab) {
        this.key = key;
        this.image = image;
        this.source = source;
        this.tab = tab;
    }
}
