package unnamed;

/**
 * Where a navigation request opens its page (NavigationRequest.openMode).
 */
public final class LinkSource {
    public static final int SAME_TAB = 0;
    public static final int NEW_TAB = 1;
    public static final int BACKGROUND_TAB = 2;
    /** The page's own choice: the current tab. */
    public static final int DEFAULT = SAME_TAB;
    /** An entry page of a plugin: a tab of its own. */
    public static final int ENTRY = NEW_TAB;

    private LinkSource() {
    }
}
