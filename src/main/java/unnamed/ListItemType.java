package unnamed;

/**
 * Kinds of rows in a grouped list: group heading, entry, list header. The rows' getType() gives
 * ItemType codes, so these are the same codes and values() spans every ItemType.
 */
public final class ListItemType {
    public static final int GROUP = ItemType.GROUP;
    public static final int ENTRY = ItemType.ENTRY;
    public static final int HEADER = ItemType.HEADER;

    private ListItemType() {
    }

    /** Every constant, in order. */
    public static int[] values() {
        return ItemType.values();
    }
}
