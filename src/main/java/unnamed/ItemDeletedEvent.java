package unnamed;

/**
 * A bookmark was deleted.
 */
public final class ItemDeletedEvent {
    public final Bookmark item;

    public ItemDeletedEvent(Bookmark item) {
        this.item = item;
    }
}
