package unnamed;

/**
 * Asks the main screen to start sync (sign-in first when needed); tells whether the request came
 * from the bookmarks panel.
 */
public class SyncResult {
    public final boolean triggeredFromBookmarks;

    public SyncResult() {
        this(false);
    }

    public SyncResult(boolean triggeredFromBookmarks) {
        this.triggeredFromBookmarks = triggeredFromBookmarks;
    }
}
