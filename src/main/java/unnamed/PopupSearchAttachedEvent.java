package unnamed;

/**
 * The popup search engine list was attached.
 */
public final class PopupSearchAttachedEvent {
}
