package unnamed;

/**
 * Find-in-page requests, as LabelEntry positions: they are the LabelAction values the browser
 * fragment turns into the tab's find calls (setTitle finds, goForward and hideToolbar step through
 * the matches, showToolbar clears them).
 */
public final class FindRequestType {
    public static final int SEARCH = LabelAction.TITLE;
    public static final int NEXT = LabelAction.GO_FORWARD;
    public static final int PREVIOUS = LabelAction.HIDE_TOOLBAR;
    public static final int CLOSE = LabelAction.SHOW_TOOLBAR;

    private FindRequestType() {
    }
}
