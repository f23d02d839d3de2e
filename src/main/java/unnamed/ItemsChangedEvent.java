package unnamed;

/**
 * The list of download items changed.
 */
public final class ItemsChangedEvent {
}
