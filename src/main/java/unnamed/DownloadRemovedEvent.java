package unnamed;

/**
 * A download was removed from the list.
 */
public final class DownloadRemovedEvent {
    public final DownloadItem item;
    public final DownloadItem download;

    public DownloadRemovedEvent(DownloadItem item) {
        this.item = item;
        this.download = item;
    }
}
