package unnamed;

/**
 * The about page was opened.
 */
public final class AboutPageOpenedEvent {
}
