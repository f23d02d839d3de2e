package unnamed;

/**
 * A download could not be opened because no application handles it.
 */
public final class DownloadEvent {
    public final DownloadItem download;

    public DownloadEvent(DownloadItem download) {
        this.download = download;
    }
}
