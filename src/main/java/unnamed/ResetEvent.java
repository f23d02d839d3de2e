package unnamed;

/**
 * The current tab is going back or jumping in its history.
 */
public final class ResetEvent {
}
