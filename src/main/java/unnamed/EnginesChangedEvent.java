package unnamed;

/**
 * The search engines were reloaded, so the search page must be rebuilt.
 */
public final class EnginesChangedEvent {
}
