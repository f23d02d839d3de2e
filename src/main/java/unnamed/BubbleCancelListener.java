package unnamed;

/**
 * Told when a bubble popup is cancelled (dismissed without a choice), and when it is attached to
 * or detached from the screen.
 */
public interface BubbleCancelListener {
    void onCancelled();

    default void onAttached() {
    }

    default void onDetached() {
    }
}
