package unnamed;

/**
 * A busy period of the start page ended.
 */
public class BusyEndEvent {
}
