package unnamed;

/**
 * The bookmark data changed.
 */
public final class DataChangedEvent {
}
