package unnamed;

/**
 * How a requested fragment is shown: over the whole screen, added on top, or an attached one made
 * visible again.
 */
public enum FragmentMode {
    FULL_SCREEN,
    ADD,
    VISIBLE
}
