package unnamed;

/**
 * Asks for the browser cache to be cleared.
 */
public final class ClearCacheEvent {
}
