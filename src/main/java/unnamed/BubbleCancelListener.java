package unnamed;

/**
 * Told when a bubble popup is cancelled (dismissed without a choice), and when it is attached to
 * or detached from the screen.
 */
public interface BubbleCancelListener {
    default void onCancelled() {
    }

    /** The bubble was tapped outside its entries (after onCancelled). */
    default void onOutsideClick() {
    }

    default void onAttached() {
    }

    default void onDetached() {
    }
}
