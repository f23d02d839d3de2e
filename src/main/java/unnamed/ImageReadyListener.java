package unnamed;

/**
 * Told when a requested tab image is ready; null when none could be made.
 */
public interface ImageReadyListener {
    void onEvent(RefCountedImage image);
}
