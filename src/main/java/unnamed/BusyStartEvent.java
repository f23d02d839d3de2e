package unnamed;

/**
 * A busy period of the start page began.
 */
public class BusyStartEvent {
}
