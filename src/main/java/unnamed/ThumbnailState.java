package unnamed;

/**
 * Load states of a cached thumbnail entry.
 */
public final class ThumbnailState {
    public static final int NONE = 0;
    public static final int PENDING = 1;
    public static final int LOADING = 2;
    public static final int LOADED = 3;
    public static final int READY = 4;
    public static final int COMPLETED = 5;

    private ThumbnailState() {
    }
}
