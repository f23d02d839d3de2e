package unnamed;

/**
 * Kinds of change that a speed dial item reports to its folder and listeners.
 */
public final class ItemChange {
    public static final int ADDED = 1;
    public static final int REMOVED = 2;
    public static final int MOVED = 3;
    public static final int UPDATED = 4;
    public static final int THUMBNAIL_CHANGED = 5;

    private ItemChange() {
    }
}
