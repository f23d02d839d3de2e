package unnamed;

/**
 * Kind of a left screen top-site cell, stored in its UrlInfo tag.
 */
public final class ItemTagType {
    public static final int DEFAULT = 0;

    private ItemTagType() {
    }
}
