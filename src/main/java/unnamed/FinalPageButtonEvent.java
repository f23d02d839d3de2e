package unnamed;

/**
 * The button of the guide final page was pressed.
 */
public final class FinalPageButtonEvent {
}
