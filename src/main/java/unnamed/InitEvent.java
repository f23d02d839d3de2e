package unnamed;

/**
 * The bottom navigation bar finished inflating.
 */
public final class InitEvent {
}
