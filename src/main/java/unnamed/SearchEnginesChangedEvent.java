package unnamed;

/**
 * The search engine resources were refreshed.
 */
public final class SearchEnginesChangedEvent {
}
