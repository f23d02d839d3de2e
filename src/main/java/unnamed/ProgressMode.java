package unnamed;

/**
 * How a download row's progress bar is shown (DownloadItemView.updateState): running, waiting,
 * paused, or done (no bar).
 */
public final class ProgressMode {
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int PAUSED = 3;
    public static final int FINISHED = 4;

    private ProgressMode() {
    }
}
