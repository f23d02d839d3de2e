package unnamed;

/**
 * A search was started from the search view.
 */
public final class SearchStartEvent {
}
