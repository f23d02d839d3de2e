package unnamed;

/**
 * A new tab was opened from the UI.
 */
public final class OpenNewTabEvent {
}
