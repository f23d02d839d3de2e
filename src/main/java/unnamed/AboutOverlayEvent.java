package unnamed;

/**
 * Asks for the licence overlay of the about page.
 */
public final class AboutOverlayEvent {
}
