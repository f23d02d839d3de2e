package unnamed;

/**
 * Moves the guide final page to its second state.
 */
public final class FirstEvent {
}
