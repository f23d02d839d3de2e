package unnamed;

/**
 * Told when an animated scroll of the tab list has finished.
 */
public interface ScrollCallback {
    void onScrollComplete();
}
