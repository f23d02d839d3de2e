package unnamed;

/**
 * Bus event posted when a download's shown data (name, size, progress) changed.
 */
public final class DownloadHolder2 {
    public final DownloadItem download;

    public DownloadHolder2(DownloadItem download) {
        this.download = download;
    }
}
