package unnamed;

/**
 * The recent history cache changed.
 */
public final class HistoryChangedEvent {
}
