package unnamed;

/**
 * Asks for a prompt with a title and a message.
 */
public final class PromptEvent {
    public final String title;
    public final String message;

    public PromptEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
