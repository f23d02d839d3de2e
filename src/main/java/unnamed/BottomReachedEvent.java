package unnamed;

/**
 * The web view was scrolled to the bottom.
 */
public final class BottomReachedEvent {
}
