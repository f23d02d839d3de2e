package unnamed;

/**
 * Asks for the web storage to be cleared.
 */
public final class ClearWebStorageEvent {
}
