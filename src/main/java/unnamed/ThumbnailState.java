package unnamed;

/**
 * Load states of a cached thumbnail entry. The callers name each state in two ways: not loaded
 * (NONE, PENDING), loading (LOADING, LOADED: a second request then only listens) and done
 * (READY, COMPLETED: the listeners hear it, a later request takes the bitmap).
 */
public final class ThumbnailState {
    public static final int NONE = 0;
    public static final int PENDING = NONE;
    public static final int LOADING = 1;
    public static final int LOADED = LOADING;
    public static final int READY = 2;
    public static final int COMPLETED = READY;

    private ThumbnailState() {
    }
}
