package unnamed;

/**
 * Kinds of rows in a grouped list: group heading, entry, list header.
 */
public final class ListItemType {
    public static final int GROUP = 1;
    public static final int ENTRY = 2;
    public static final int HEADER = 3;

    private ListItemType() {
    }

    /** Every constant, in order. */
    public static int[] values() {
        return new int[] {GROUP, ENTRY, HEADER};
    }
}
