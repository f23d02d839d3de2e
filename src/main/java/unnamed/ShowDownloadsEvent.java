package unnamed;

/**
 * Asks for the downloads page, optionally with one download to show.
 */
public final class ShowDownloadsEvent {
    public final DownloadItem download;

    public ShowDownloadsEvent(DownloadItem download) {
        this.download = download;
    }
}
