package unnamed;

/**
 * Kinds of left screen list cell, stored in each cell's UrlInfo tag.
 */
public final class LeftScreenItemType {
    public static final int HOT_SPOTS = 1;
    public static final int LOCAL_NEWS = 2;
    public static final int MOST_VISITED = 3;

    private LeftScreenItemType() {
    }
}
