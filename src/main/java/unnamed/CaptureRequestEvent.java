package unnamed;

/**
 * Asks to save the data usage counters.
 */
public final class CaptureRequestEvent {
}
