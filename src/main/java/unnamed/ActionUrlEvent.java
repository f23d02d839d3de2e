package unnamed;

/**
 * An entry with an action:// URL was opened.
 */
public final class ActionUrlEvent {
    public final Bookmark entry;

    public ActionUrlEvent(Bookmark entry) {
        this.entry = entry;
    }
}
