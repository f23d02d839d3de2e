package unnamed;

/**
 * The content push finished; success tells whether it worked.
 */
public final class PushContentResultEvent {
    public final boolean success;

    public PushContentResultEvent(boolean success) {
        this.success = success;
    }
}
