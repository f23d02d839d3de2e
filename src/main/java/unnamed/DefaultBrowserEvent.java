package unnamed;

/**
 * Asks for the default-browser prompt.
 */
public final class DefaultBrowserEvent {
}
