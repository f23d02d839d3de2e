package unnamed;

/**
 * All start page items are instantiated.
 */
public final class StartPageReadyEvent {
}
