package unnamed;

/**
 * A result that carries a message to show to the user.
 */
public class MessageResult {
    public final String message;

    public MessageResult(String message) {
        this.message = message;
    }
}
