package unnamed;

/**
 * A page of the bookmarks/history pager was selected.
 */
public final class PageSelectedEvent {
    public final int index;

    public PageSelectedEvent(int index) {
        this.index = index;
    }
}
