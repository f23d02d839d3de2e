package unnamed;

/**
 * Told when a cloud download task has been handled.
 */
public interface TaskCallback {
    void onAction();
}
