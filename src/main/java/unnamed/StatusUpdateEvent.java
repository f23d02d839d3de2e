package unnamed;

/**
 * Asks to update the status display.
 */
public final class StatusUpdateEvent {
}
