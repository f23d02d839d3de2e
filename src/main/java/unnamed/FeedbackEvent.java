package unnamed;

/**
 * Asks for the feedback page.
 */
public final class FeedbackEvent {
}
