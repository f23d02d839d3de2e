/*
 * Int codes for a download notification's state, numbered 0 to 3 from waiting through finished.
 */
package unnamed;

/**
 * What a download notification shows.
 */
public final class NotificationViewState {
    public static final int WAITING = 0;
    public static final int IN_PROGRESS = 1;
    public static final int PAUSED = 2;
    public static final int FINISHED = 3;

    private NotificationViewState() {
    }
}
