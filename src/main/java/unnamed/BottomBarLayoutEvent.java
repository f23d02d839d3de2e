package unnamed;

/**
 * The bottom bar of the start page was laid out.
 */
public final class BottomBarLayoutEvent {
}
