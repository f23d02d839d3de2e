package unnamed;

/**
 * Asks for the sync page: the bookmarks page at its root closes first, as a close request.
 */
public final class OpenSyncEvent extends CloseRequestedEvent {
}
