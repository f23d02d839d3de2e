package unnamed;

/**
 * The popup search engine list was detached: the start page's busy period ends.
 */
public final class PopupSearchDetachedEvent extends BusyEndEvent {
}
