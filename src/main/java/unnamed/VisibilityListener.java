package unnamed;

/**
 * Told when a section's content appears (it got its first item) or disappears (it lost its last).
 */
public interface VisibilityListener {
    void onContentVisibilityChanged(boolean visible);
}
