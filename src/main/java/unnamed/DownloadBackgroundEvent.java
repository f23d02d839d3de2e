package unnamed;

/**
 * The download confirmation chose to run in the background or not.
 */
public final class DownloadBackgroundEvent {
    public final boolean runInBackground;

    public DownloadBackgroundEvent(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }
}
