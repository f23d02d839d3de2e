package unnamed;

/**
 * Asks for the web databases to be cleared.
 */
public final class ClearDatabasesEvent {
}
