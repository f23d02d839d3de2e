package unnamed;

/**
 * Asks for the search history to be cleared.
 */
public final class ClearSearchHistoryEvent {
}
