package unnamed;

/**
 * Told by a {@link VisibilityTracker} when its view comes on screen.
 */
public interface ShownListener {
    void onShown();
}
