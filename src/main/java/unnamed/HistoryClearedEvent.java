package unnamed;

/**
 * The browsing history was cleared or entries were removed.
 */
public final class HistoryClearedEvent {
}
