package unnamed;

/**
 * How the bookmark and history panel shows its content: as a list or as bookmarks.
 */
public final class ViewMode {
    public static final int LIST = 1;
    public static final int BOOKMARKS = 2;

    private ViewMode() {
    }

    /** Every constant, in order. */
    public static int[] values() {
        return new int[] {LIST, BOOKMARKS};
    }
}
