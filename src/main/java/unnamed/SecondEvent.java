package unnamed;

/**
 * Moves the guide final page to its third state.
 */
public final class SecondEvent {
}
