package unnamed;

/**
 * Receives which button closed a two-button dialog: a {@link ConfirmResult} value.
 */
public interface ButtonListener {
    void onResult(int result);
}
