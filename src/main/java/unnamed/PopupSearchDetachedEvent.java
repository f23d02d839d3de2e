package unnamed;

/**
 * The popup search engine list was detached.
 */
public final class PopupSearchDetachedEvent {
}
