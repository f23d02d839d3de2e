package unnamed;

/**
 * Asks to remove the dimming of the content and toolbar frames.
 */
public final class OverlayRemovedEvent {
}
