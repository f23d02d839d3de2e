package unnamed;

/**
 * The button that closed a confirmation dialog, or CANCEL when it was dismissed otherwise.
 */
public final class ConfirmResult {
    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 2;
    public static final int CANCEL = 3;

    private ConfirmResult() {
    }
}
