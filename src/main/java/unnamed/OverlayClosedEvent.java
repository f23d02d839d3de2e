package unnamed;

/**
 * Asks to close the current overlay.
 */
public final class OverlayClosedEvent {
}
