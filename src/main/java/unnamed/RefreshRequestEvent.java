package unnamed;

/**
 * Asks to reload the current page.
 */
public final class RefreshRequestEvent {
}
