package unnamed;

/**
 * A page of the bookmarks/history pager asks to be closed.
 */
public class CloseRequestedEvent {
}
