package unnamed;

/**
 * The kinds of message dialog that the OBML viewport shows; each picks its button labels.
 */
final class ButtonType {
    static final int INFO = 0;
    static final int CONFIRM = 1;
    static final int WARNING = 2;

    private ButtonType() {
    }
}
