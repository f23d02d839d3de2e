package unnamed;

/**
 * The start page was dismissed.
 */
public final class StartPageDismissedEvent {
}
