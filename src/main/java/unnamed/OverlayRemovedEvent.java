package unnamed;

/**
 * Asks to remove the dimming of the content and toolbar frames.
 */
public class OverlayRemovedEvent {
}
