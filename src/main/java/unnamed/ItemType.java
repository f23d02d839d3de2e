package unnamed;

/**
 * Row kinds of the suggestion and history lists. The codes start at 1 so that the switch maps can
 * index by code minus one; values() lists every code.
 */
public final class ItemType {
    public static final int SEARCH = 1;
    public static final int HISTORY = 2;
    public static final int FAVORITE = 3;
    public static final int TEXT = 4;
    public static final int BOOKMARK = 5;
    /**
     * The suggestion rows' own names for the speed dial, site and bookmark rows: the row views
     * (ListItemView) switch on ARTICLE, RELATED and READ_MORE beside SEARCH, SUGGESTION and
     * HISTORY, the suggestion list (SuggestionAdapter) on FAVORITE, TEXT and BOOKMARK beside SEARCH
     * and HISTORY, and the rows made are of the latter kinds.
     */
    public static final int ARTICLE = FAVORITE;
    public static final int SUGGESTION = 7;
    public static final int RELATED = TEXT;
    public static final int READ_MORE = BOOKMARK;
    public static final int SITE = 10;
    public static final int SEARCH_HISTORY = 11;
    /** The engine's query suggestions and typed-host rows: the suggestion rows' code. */
    public static final int URL = SUGGESTION;
    public static final int HEADER = 13;
    public static final int ENTRY = 14;
    public static final int GROUP = 15;
    public static final int LIST = 16;
    public static final int EMPTY = 17;
    public static final int SEARCH_ENGINE = 18;
    /** The recent searches' rows, which the lists drop as their search-engine rows. */
    public static final int RECENT_SEARCH = SEARCH_ENGINE;

    private static final int[] VALUES = {
        SEARCH, HISTORY, FAVORITE, TEXT, BOOKMARK, ARTICLE, SUGGESTION, RELATED, READ_MORE, SITE,
        SEARCH_HISTORY, URL, HEADER, ENTRY, GROUP, LIST, EMPTY, SEARCH_ENGINE, RECENT_SEARCH
    };

    private ItemType() {
    }

    /** Every code, in order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
