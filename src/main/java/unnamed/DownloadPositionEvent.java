package unnamed;

/**
 * A download moved to another state; position is the new DownloadState value.
 */
public final class DownloadPositionEvent {
    public final DownloadItem item;
    public final int position;
    public final DownloadItem download;

    public DownloadPositionEvent(DownloadItem item, int position) {
        this.item = item;
        this.position = position;
        this.download = item;
    }
}
