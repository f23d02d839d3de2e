package unnamed;

/**
 * Listener that LeftScreenScrollView keeps for vertical scroll changes.
 */
public interface ScrollChangeListener {
}
