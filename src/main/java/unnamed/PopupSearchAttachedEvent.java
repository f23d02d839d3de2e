package unnamed;

/**
 * The popup search engine list was attached: the start page is busy (dimmed) while it shows.
 */
public final class PopupSearchAttachedEvent extends BusyStartEvent {
}
