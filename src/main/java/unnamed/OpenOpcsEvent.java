package unnamed;

/**
 * Asks for the start page content page.
 */
public final class OpenOpcsEvent {
}
