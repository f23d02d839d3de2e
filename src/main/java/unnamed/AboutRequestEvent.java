package unnamed;

/**
 * Asks for the about page.
 */
public final class AboutRequestEvent {
}
