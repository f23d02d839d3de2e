package unnamed;

/**
 * A bookmark was opened from the bookmarks page, which closes as for a close request.
 */
public final class BookmarkOpenEvent extends CloseRequestedEvent {
}
