package unnamed;

/**
 * Told when the part it belongs to is shown and hidden.
 */
public interface LifecycleCallback {
    void onShow();

    void onHide();
}
