package unnamed;

/**
 * Maps a result's ItemType (minus one) to the row kind that AppSuggestionView switches on:
 * 10 is the hot-words row; 0 leaves the row to ListItemView.
 */
final class ResultTypeMaps {
    static final int[] resultTypeOrdinals = new int[ItemType.values().length];

    static {
        resultTypeOrdinals[ItemType.LIST - 1] = 10;
        // the recent searches (text rows) and the footer after them
        resultTypeOrdinals[ItemType.RECENT_SEARCH - 1] = 8;
        resultTypeOrdinals[ItemType.EMPTY - 1] = 9;
    }

    private ResultTypeMaps() {
    }
}
