package unnamed;

/**
 * One message of the feedback conversation: its text and when it was written.
 */
public class FeedbackMessage {
    private final String text;
    private final long time;

    public FeedbackMessage(String text, long time) {
        this.text = text;
        this.time = time;
    }

    public final String getText() {
        return text;
    }

    /** Milliseconds since the epoch. */
    public final long getTime() {
        return time;
    }
}
