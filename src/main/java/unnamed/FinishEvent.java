package unnamed;

/**
 * Asks to exit the application.
 */
public final class FinishEvent {
}
