package unnamed;

/**
 * A tab was activated.
 */
public final class TabActivatedEvent {
}
