package unnamed;

/**
 * Asks for a toast with a message.
 */
public final class ToastEvent {
    public final String message;

    public ToastEvent(String message) {
        this.message = message;
    }
}
