package unnamed;

// Maps list item types to the cases handled on item click
final class ListItemTypeMap {
    /**
     * Indexed by type minus one, so types start at 1. Slots left at 0 match no case in the click
     * switch.
     */
    static final int[] caseIndex = new int[ListItemType.values().length];

    static {
        // Each try lets the table build even if a type constant is missing at run time.
        try {
            caseIndex[ListItemType.GROUP - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[ListItemType.ENTRY - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[ListItemType.HEADER - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
