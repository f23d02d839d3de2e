package unnamed;

/**
 * Kinds of LabelEntry that the action bar posts: FIND_IN_PAGE starts a find with the label.
 */
public final class LabelType {
    public static final int FIND_IN_PAGE = FindRequestType.SEARCH;

    private LabelType() {
    }
}
