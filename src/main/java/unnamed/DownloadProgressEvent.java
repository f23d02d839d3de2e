package unnamed;

/**
 * The progress of a download changed.
 */
public final class DownloadProgressEvent {
    public final DownloadItem item;
    public final double progress;

    public DownloadProgressEvent(DownloadItem item, double progress) {
        this.item = item;
        this.progress = progress;
    }
}
