package unnamed;

/**
 * Asks to dim the content and toolbar frames.
 */
public final class OverlayAddedEvent {
}
