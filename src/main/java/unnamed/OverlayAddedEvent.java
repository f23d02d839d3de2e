package unnamed;

/**
 * Asks to dim the content and toolbar frames.
 */
public class OverlayAddedEvent {
}
