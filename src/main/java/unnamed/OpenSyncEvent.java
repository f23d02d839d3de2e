package unnamed;

/**
 * Asks for the sync page.
 */
public final class OpenSyncEvent {
}
