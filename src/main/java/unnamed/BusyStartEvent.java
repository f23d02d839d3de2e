package unnamed;

/**
 * A busy period of the start page began.
 */
public final class BusyStartEvent {
}
