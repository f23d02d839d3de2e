package unnamed;

/**
 * A download was added (isNew) or restored.
 */
public final class DownloadAddedEvent {
    public final DownloadItem download;
    public final boolean isNew;

    public DownloadAddedEvent(DownloadItem download, boolean isNew) {
        this.download = download;
        this.isNew = isNew;
    }
}
