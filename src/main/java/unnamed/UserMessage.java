package unnamed;

/**
 * A feedback message written by the user (other messages are replies).
 */
public final class UserMessage extends FeedbackMessage {
    public UserMessage(String text, long time) {
        super(text, time);
    }
}
